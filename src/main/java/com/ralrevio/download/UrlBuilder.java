/*
 * Builds an http URL string by chaining setters for scheme, host, port, path and query parameters.
 * build joins these parts, or uses a full URL in their place if one was set, and then appends the
 * parameters.
 */
package com.ralrevio.download;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Quick and easy http URL builder
 *
 */
public class UrlBuilder {

	private String scheme = "http";
	private String host;
	private String path;
	private int port = 80;
	private Map<String,String> params = new HashMap<String,String>(); 
	private String fullUrl;

	public UrlBuilder setScheme(String scheme) {
		this.scheme = scheme;
		// Each part setter clears fullUrl so the parts take effect again; setFullUrl switches back
		// to the full URL.
		fullUrl = null;
		return this;
	}

	public UrlBuilder setHost(String host) {
		this.host = host;
		fullUrl = null;
		return this;
	}

	public UrlBuilder setPort(int port) {
		this.port = port;
		fullUrl = null;
		return this;
	}

	public UrlBuilder setPath(String path) {
		this.path = path;
		fullUrl = null;
		return this;
	}

	public UrlBuilder addParam(String key, String value) {
		params.put(key, value);
		return this;
	}

	public UrlBuilder removeParam(String key) {
		params.remove(key);
		return this;
	}

	public UrlBuilder setFullUrl(String url) {
		this.fullUrl = url;
		return this;
	}
	
	/**
	 * @return String url as built from other set params 
	 */
	public String build() {
		StringBuilder b = new StringBuilder();
		
		if (fullUrl != null) {
			b.append(fullUrl);
		} else {
			b.append(scheme).append("://");
			b.append(host);
			if (port != 80) {
				b.append(":").append(port);
			}
			b.append("/");
			b.append(path);
		}
		
		// Each pair is encoded and followed by '&', and the trailing '&' is stripped below, so
		// {q="a b"} gives "?q=a+b". Pairs follow HashMap order.
		if (!params.isEmpty()) {
			b.append("?");
			for (Map.Entry<String,String> param : params.entrySet()) {
				b.append(encode(param.getKey())).append("=").append(encode(param.getValue())).append("&");
			}
		}
		
		return b.toString().replaceAll("&$", "");
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// If UTF-8 were unsupported, the key or value would become an empty string.
		return "";
	}

	public UrlBuilder clearParams() {
		params.clear();
		return this;
	}

}
