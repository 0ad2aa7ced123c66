package com.ralrevio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the vendor's update and form servers, on loopback: the firmware list
 * ({@code firmware.php?legacy=..&device_name=..|device_info=..}, read by FirmwareChecker), the
 * firmware files ({@code files/<dir>/<name>_<vendor>.<version>.bin|.WFFirmware}, as FirmwareVersion
 * builds them), the forms that the app posts (download/*Form) and the device query (QueryTask).
 * The list is made from the files it holds, the query is answered from the posts it stored.
 */
public class FirmwareServer implements HttpHandler {

    private static final Pattern FILE = Pattern.compile("([^/]+)/([^/_]+)_([^.]+)\\.(.+)\\.(bin|WFFirmware)");

    private final HttpServer server;

    /** Firmware files by path under files/, and the device info that each one is for. */
    private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    private final Map<String, String> deviceInfos = new LinkedHashMap<String, String>();

    /** Form posts by form name, in the order they came. */
    private final Map<String, List<Map<String, String>>> posts = new LinkedHashMap<String, List<Map<String, String>>>();

    public FirmwareServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
    }

    public FirmwareServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Points the app's server settings at this server. */
    public FirmwareServer useForApp() {
        String base = "http://127.0.0.1:" + getPort() + "/";
        System.setProperty("ralrevio.firmwareUrl", base + "firmware.php");
        System.setProperty("ralrevio.firmwareFilesUrl", base + "files/");
        System.setProperty("ralrevio.deviceInfoFormUrl", base + "forms/deviceinfo");
        System.setProperty("ralrevio.feedbackFormUrl", base + "forms/feedback");
        System.setProperty("ralrevio.rideDataFormUrl", base + "forms/ridedata");
        System.setProperty("ralrevio.deviceQueryUrl", base + "query");
        return this;
    }

    /**
     * Holds a firmware file at {@code <dir>/<name>_<vendor>.<version>.bin|.WFFirmware}, for the
     * devices that report the given device info (the hex string that FirmwareChecker sends).
     */
    public synchronized FirmwareServer hold(String path, String deviceInfo, byte[] content) {
        if (!FILE.matcher(path).matches()) {
            throw new IllegalArgumentException(path);
        }
        files.put(path, content);
        deviceInfos.put(path, deviceInfo);
        return this;
    }

    public synchronized List<Map<String, String>> getPosts(String form) {
        List<Map<String, String>> list = posts.get(form);
        return list != null ? new ArrayList<Map<String, String>>(list) : new ArrayList<Map<String, String>>();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        byte[] reply;
        synchronized (this) {
            if (path.equals("firmware.php")) {
                reply = list(query).getBytes("UTF-8");
            } else if (path.startsWith("files/")) {
                reply = files.get(path.substring("files/".length()));
            } else if (path.startsWith("forms/") && exchange.getRequestMethod().equals("POST")) {
                String form = path.substring("forms/".length());
                if (!posts.containsKey(form)) {
                    posts.put(form, new ArrayList<Map<String, String>>());
                }
                posts.get(form).add(parse(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")));
                reply = new byte[0];
            } else if (path.equals("query")) {
                reply = answer(query).getBytes("UTF-8");
            } else {
                reply = null;
            }
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        }
        exchange.close();
    }

    /**
     * The versions held for the device named (legacy) or described (device_info), as a JSON list;
     * the highest version is the current one.
     */
    private String list(Map<String, String> query) {
        List<Matcher> found = new ArrayList<Matcher>();
        for (String path : files.keySet()) {
            Matcher m = FILE.matcher(path);
            m.matches();
            boolean wanted = "1".equals(query.get("legacy")) ? m.group(2).equals(query.get("device_name"))
                    : deviceInfos.get(path).equalsIgnoreCase(query.get("device_info"));
            if (wanted) {
                found.add(m);
            }
        }
        String highest = null;
        for (Matcher m : found) {
            if (highest == null || compareVersions(m.group(4), highest) > 0) {
                highest = m.group(4);
            }
        }
        StringBuilder json = new StringBuilder("[");
        List<String> listed = new ArrayList<String>();
        for (Matcher m : found) {
            if (listed.contains(m.group(1) + m.group(2) + m.group(4))) {
                continue; // one entry for the .bin and .WFFirmware of a version
            }
            listed.add(m.group(1) + m.group(2) + m.group(4));
            json.append(listed.size() > 1 ? "," : "").append("{\"firmware_name\":\"").append(m.group(2))
                    .append("\",\"firmware_directory\":\"").append(m.group(1))
                    .append("\",\"firmware_vendor\":\"").append(m.group(3))
                    .append("\",\"firmware_version\":\"").append(m.group(4))
                    .append("\",\"firmware_comment\":\"\",\"firmware_current_version\":").append(m.group(4).equals(highest))
                    .append("}");
        }
        return json.append("]").toString();
    }

    /** Each asked value echoed when a stored post holds it, else "0" (not found). */
    private String answer(Map<String, String> query) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> asked : query.entrySet()) {
            boolean found = false;
            for (List<Map<String, String>> form : posts.values()) {
                for (Map<String, String> post : form) {
                    found |= post.containsValue(asked.getValue());
                }
            }
            json.append(json.length() > 1 ? "," : "").append('"').append(asked.getKey()).append("\":\"")
                    .append(found ? asked.getValue() : "0").append('"');
        }
        return json.append("}").toString();
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            int c = Integer.valueOf(x[i]).compareTo(Integer.valueOf(y[i]));
            if (c != 0) {
                return c;
            }
        }
        return x.length - y.length;
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
