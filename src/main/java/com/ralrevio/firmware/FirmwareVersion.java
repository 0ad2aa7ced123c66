/*
 * Describes one downloadable firmware build read from a JSON list, and derives its download URL
 * and local file path from directory, name, vendor and shortened version. fromJson drops trailing
 * commas, builds one object per valid array element and sorts them by version string; findCurrent
 * and findByVersion then pick from such a list. URL and path share the pattern
 * directory/name_vendor.version plus an extension chosen by FirmwareKind. The URL base comes from
 * the ralrevio.firmwareFilesUrl system property when it is set, else BASE_URL.
 */
package com.ralrevio.firmware;

import android.content.Context;

import com.ralrevio.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareVersion {

	private static final String FIRMWARE_VERSION_TAG = "FirmwareVersion";
	
	private static final String BASE_URL = "https://update.vendor.example/"; 
	
    private static Logger LOG = new Logger(FIRMWARE_VERSION_TAG);
	
	/**
	 * All are trimmed in the constructor, and version is also shortened by trimVersion, so getters
	 * return the shortened form.
	 */
	private final String name, directory, vendor, version, comment;
	private final String url;
    private final boolean current, beta;

	/**
	 * Construct a FirmwareVersion from a list of params.
	 * 
	 */
	private FirmwareVersion(String name,
								String directory,
								String vendor,
								String version,
	            				String comment,
	            				boolean isCurrentVersion,
                                boolean isBetaVersion
							) {
		this.name = name.trim();
		this.directory = directory.trim();
		this.vendor = vendor.trim();
		this.version = trimVersion(version);
		this.comment = comment.trim();
		this.current = isCurrentVersion;
        this.beta = isBetaVersion;
    	StringBuilder urlBuilder = new StringBuilder();
    	urlBuilder.append(System.getProperty("ralrevio.firmwareFilesUrl", BASE_URL));
    	urlBuilder.append(this.directory).append("/");
    	urlBuilder.append(this.name).append("_");
    	urlBuilder.append(this.vendor).append(".");
    	urlBuilder.append(this.version);
    	this.url = urlBuilder.toString();
	}
	
	//
	//	PUBLIC API
	//
		
	public String getComment() {
		return comment;
	}

	public String getDirectory() {
		return directory;
	}

    public File getLocalFile(Context context, FirmwareKind kind) {
        StringBuilder localFile = new StringBuilder();
        // Same pattern as the URL but under the app's data directory, e.g. dataDir +
        // "/d/n_v.1.6.6.bin".
        localFile.append(context.getApplicationInfo().dataDir).append("/");
        localFile.append(directory).append("/");
        localFile.append(name).append("_");
        localFile.append(vendor).append(".");
        localFile.append(version);
        switch(kind) {
            case BIN:
                localFile.append(".bin"); 
                break;
            case WFFIRMWARE:
                localFile.append(".WFFirmware"); 
                break;
        }
        File file = new File(localFile.toString());
        // A directory or name holding ".." that resolves outside dataDir throws
        // IllegalArgumentException instead of returning a path.
        if (!isWithin(new File(context.getApplicationInfo().dataDir), file)) {
            throw new IllegalArgumentException("Firmware file outside data directory: " + file);
        }
        return file;
    }

    private static boolean isWithin(File base, File file) {
        try {
            // Canonical paths resolve ".." and links before comparing; the added separator stops
            // "/data/app2" matching base "/data/app", and a path equal to the base itself does not
            // count. An IOException counts as outside.
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

	public String getUrl(FirmwareKind kind) {
        switch(kind) {
            case BIN:
                return url + ".bin";
            case WFFIRMWARE:
                return url + ".WFFirmware";
        }
		return url;
	}

	public String getName() {
		return name;
	}

	public String getVendor() {
		return vendor;
	}

	public String getVersion() {
		return version;
	}
	
	/**
	 * Trims versions of the form 3.1.6.6 to 1.6.6, other versions left intact.
	 */
	private static String trimVersion(String version) {
		final String[] split = version.split("\\.");
		if (split.length == 4) {
			return split[1] + "." + split[2] + "." + split[3];
		} else {
			return version;
		}
	}

	public boolean isBeta() {
	    return beta;
    }

    public boolean isCurrent() {
    	return current;
    }

	@Override
	public String toString() {
		return "FirmwareVersion [mName=" + name + ", mDirectory=" + directory
				+ ", mVendor=" + vendor + ", mVersion=" + version
				+ ", mComment=" + comment + ", mIsCurrentVersion="
				+ current + ", mIsBetaVersion=" + beta + "]";
	}
	
    /**
     * From a collection of FirmwareVersions returns the current one.
     */
	public static FirmwareVersion findCurrent(Collection<FirmwareVersion> versions) {
		// Returns the first entry flagged current in the collection's iteration order, or null
		// when none is flagged.
		for(FirmwareVersion version: versions) {
			if (version.isCurrent()) {
				return version;
			}
		}
		return null;
	}
	
	/**
	 * Converts a JSON string to a List of FirmwareVersions.
	 */
	public static List<FirmwareVersion> fromJson(String json) {
		
		// Stays null when the text is not a JSON array at all; an empty array gives an empty list.
		List<FirmwareVersion> result = null;

		// Trim out illegal trailing ',' after last item in object and array.
		json = json.replaceAll(",\\s*?\\}", "\\}").replaceAll(",\\s*?\\]", "\\]");

		try {
			JSONArray array = new JSONArray(json);
			result  = new ArrayList<FirmwareVersion>();
			for (int i = 0; i < array.length(); i++) {
				// An element missing a required key or holding a wrong type is logged and skipped;
				// the remaining elements still load.
				try {
					JSONObject firmwareVersionJson = array.getJSONObject(i);
	                
					// These five keys are required; the two flags below default to false when
					// absent.
					String name = firmwareVersionJson.getString("firmware_name");
					String directory = firmwareVersionJson.getString("firmware_directory");
					String vendor = firmwareVersionJson.getString("firmware_vendor");
					String version = firmwareVersionJson.getString("firmware_version");
					String comment = firmwareVersionJson.getString("firmware_comment");

					boolean currentVersion = false;
					if(firmwareVersionJson.has("firmware_current_version")) {
						currentVersion = firmwareVersionJson.getBoolean("firmware_current_version");
					}

					boolean betaVersion = false;
                    if(firmwareVersionJson.has("firmware_beta_version")) {
                        betaVersion = firmwareVersionJson.getBoolean("firmware_beta_version");
                    }
                    
                    FirmwareVersion firmwareVersion = new FirmwareVersion(
										                            		name,
                                                                        directory,
                                                                        vendor,
                                                                        version,
                                                                        comment,
                                                                        currentVersion, 
                                                                        betaVersion
																	);
                    result.add(firmwareVersion);
				} catch (JSONException e) {
										
					LOG.error("fromJson failed to parse JSON element", e.getMessage());
					e.printStackTrace();
				}
			}
			
			// Sorted by plain string comparison of the shortened versions, so "1.10.0" comes
			// before "1.9.0".
			Collections.sort(result, new FirmwareVersionComparator());

		} catch (JSONException e) {
		
			LOG.error("fromJson failed to parse JSON array", e.getMessage());
			e.printStackTrace();			
		}

		return result;		
	}
	
    /**
     * From a collection of FirmwareVersions returns first matching the version.
     */
	public static FirmwareVersion findByVersion(String version, Collection<FirmwareVersion> versions) {
		for(FirmwareVersion v: versions) {
			if (v.getVersion().equals(version)) {
				return v;
			}
		}
		return null;
	}
	
}
