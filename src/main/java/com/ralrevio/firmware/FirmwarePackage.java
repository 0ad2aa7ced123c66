/*
 * Splits a package file into sections marked by "; file: <name>" lines and builds firmware images
 * for one side, A or B. fromFile reads all lines, routes each non-empty line into the list of the
 * current section type, then loads the plain and encrypted images of the chosen side through
 * WbFirmwareImage.loadLines. A section with no lines leaves its image null, so callers must check
 * both getters. Only a failed read makes fromFile return null.
 */
package com.ralrevio.firmware;

import com.ralrevio.logging.Logger;
import com.ralrevio.file.WholeFileReader;
import com.ralrevio.file.FileReaderResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FirmwarePackage {

    private static final String FILE_TAG = "WBFirmwarePackage";
    
    private static final Logger LOG = new Logger(FILE_TAG);
    
    /**
     * Either image may be null when the package file held no lines for it.
     */
    private final WbFirmwareImage plainFirmware;
    private final WbFirmwareImage encryptedFirmware;
	
    /** Reads a firmware package file returning a package on success, null on failure. */
    public static FirmwarePackage fromFile(File file, boolean isOadA) {
        LOG.debug("fromFile", file);

        FirmwarePackage result = null;

        final ArrayList<String> lines = new ArrayList<String>();
        FileReaderResult readRes = WholeFileReader.readLines(file, lines);

        if (readRes != FileReaderResult.SUCCESS) {

            LOG.error("fromFile reading file FAILED", file, readRes);

        } else {

            // Lines before the first file marker fall to the default case below and are dropped.
            PackageFirmwareType type = PackageFirmwareType.WF_PACKAGE_FIRMWARE_NONE;

            List<String> aLines = new ArrayList<String>();
            List<String> bLines = new ArrayList<String>();
            List<String> encryptedALines = new ArrayList<String>();
            List<String> encryptedBLines = new ArrayList<String>();

            for (String line : lines) {

                if (line.length() > 0) {

                    // Markers are not stored; they only switch which list later lines join. Other
                    // lines starting with ';' go into the current section and are parsed by the
                    // image as headers.
                    if (line.startsWith("; file:")) {

                        String f = parseFileToken(line);

                        if (f.equalsIgnoreCase("firmwareA")) {
                            type = PackageFirmwareType.WF_PACKAGE_FIRMWARE_A;
                        } else if (f.equalsIgnoreCase("firmwareB")) {
                            type = PackageFirmwareType.WF_PACKAGE_FIRMWARE_B;
                        } else if (f.equalsIgnoreCase("firmwareA_Encrypted") || f.equalsIgnoreCase("firmwareA_Encyrpted")) {
                            type = PackageFirmwareType.WF_PACKAGE_FIRMWARE_A_ENCRYPTED;
                        } else if (f.equalsIgnoreCase("firmwareB_Encrypted") || f.equalsIgnoreCase("firmwareB_Encyrpted")) {
                            type = PackageFirmwareType.WF_PACKAGE_FIRMWARE_B_ENCRYPTED;
                        } else {
                            // An unknown token leaves type unchanged, so the lines after it keep
                            // joining the previous section.
                            LOG.error("fromFile unexpected file token", f);
                        }

                    } else {

                        switch (type) {

                            case WF_PACKAGE_FIRMWARE_A:
                                aLines.add(line);
                                break;

                            case WF_PACKAGE_FIRMWARE_B:
                                bLines.add(line);
                                break;

                            case WF_PACKAGE_FIRMWARE_A_ENCRYPTED:
                                encryptedALines.add(line);
                                break;

                            case WF_PACKAGE_FIRMWARE_B_ENCRYPTED:
                                encryptedBLines.add(line);
                                break;

                            default:
                                break;
                        }
                    }
                }
            }

            // isOadA picks side A; the lines collected for the other side are discarded.
            if (isOadA) {

                LOG.info("fromFile creating package for firmware A");
                WbFirmwareImage firmwareA = null;
                WbFirmwareImage firmwareA_Encrypted = null;

                if (aLines.size() > 0) {
                    LOG.info("fromFile firmwareA (plain) supported");
                    firmwareA = new WbFirmwareImage();
                    // The image is kept whatever loadLines returns, so it holds everything parsed
                    // up to any rejected line.
                    firmwareA.loadLines(aLines);
                } else {
                    LOG.error("fromFile firmwareA (plain) not supported");
                }

                if (encryptedALines.size() > 0) {
                    LOG.info("fromFile firmwareA (encrypted) supported");
                    firmwareA_Encrypted = new WbFirmwareImage();
                    firmwareA_Encrypted.loadLines(encryptedALines);
                } else {
                    LOG.error("fromFile firmwareA (encrypted) not supported");
                }

                result = new FirmwarePackage(firmwareA, firmwareA_Encrypted);

            } else {

                LOG.info("fromFile creating package for firmware B");
                WbFirmwareImage firmwareB = null;
                WbFirmwareImage firmwareB_Encrypted = null;

                if (bLines.size() > 0) {
                    LOG.info("fromFile firmwareB (plain) supported");
                    firmwareB = new WbFirmwareImage();
                    firmwareB.loadLines(bLines);
                } else {
                    LOG.error("fromFile firmwareB (plain) not supported");
                }

                if (encryptedBLines.size() > 0) {
                    LOG.info("fromFile firmwareB (encrypted) supported");
                    firmwareB_Encrypted = new WbFirmwareImage();
                    firmwareB_Encrypted.loadLines(encryptedBLines);
                } else {
                    LOG.error("fromFile firmwareB (encrypted) not supported");
                }

                result = new FirmwarePackage(firmwareB, firmwareB_Encrypted);

            }
        }

        return result;
    }

    /**
     * Only fromFile builds packages, passing null for a side that had no lines.
     */
    private FirmwarePackage(WbFirmwareImage plainFirmware, WbFirmwareImage encryptedFirmware) {
        this.plainFirmware = plainFirmware;
        this.encryptedFirmware = encryptedFirmware;
    }
    
    public WbFirmwareImage getPlainFirmware() {
        return plainFirmware;
    }
    
    public WbFirmwareImage getEncryptedFirmware() {
        return encryptedFirmware;
    }
    
    /**
     * Splits on every ':' and keeps the trimmed second part only when there are exactly two parts:
     * "; file: firmwareB" gives "firmwareB", while a name containing ':' gives "", which matches
     * no token and is logged as unexpected.
     */
    private static String parseFileToken(String line) {
    	String ret = "";
        String[] split = line.split(":");
        if (split.length == 2) {
        	ret = split[1].trim();
        }
        return ret;
    }
    

}
