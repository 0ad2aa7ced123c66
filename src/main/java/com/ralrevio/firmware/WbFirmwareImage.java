/*
 * Parses a text firmware image into 1024-byte, address-tagged blocks and encodes them into packets
 * of at most 20 bytes. loadLines feeds each line to parseLine, where '@' lines open a block, ';'
 * lines set checksum, address and encryption fields, and other lines add hex bytes through
 * addByte. Parsing leaves blockIndex equal to the block count and currentBlock on the last block,
 * so rewind must run before the first encodeNextPacket. Each encodeNextPacket call then emits one
 * packet of a fixed sequence: block start, data packets and block end for every block, then one
 * end-of-transfer packet.
 */
package com.ralrevio.firmware;

import com.ralrevio.logging.Logger;
import com.ralrevio.c.f.fcp.FcpOpCode;
import com.ralrevio.file.WholeFileReader;
import com.ralrevio.file.FileReaderResult;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class WbFirmwareImage {

	private static final String TAG = "WBFirmware";

	private static final Logger LOG = new Logger(TAG);
	
	/**
	 * A data packet carries a one-byte opcode, a one-byte sequence and up to 18 image bytes within
	 * this limit.
	 */
	public static final int MAX_PACKET_SIZE = 20;
    /**
     * Bytes per DataBlock; addByte opens a new block at the full block's start address plus this
     * value.
     */
    static final int BLOCK_SIZE = 1024;
	
	private static final int INITIAL_BLOCK_CAPACITY = 32; 
	
    private ArrayList<DataBlock> blocks = new ArrayList<DataBlock>(INITIAL_BLOCK_CAPACITY);
    private DataBlock currentBlock = null;
	private boolean encrypted;
	
	/**
	 * Sequence number of the next data packet in the current block, zeroed at each block start;
	 * the cast to byte wraps it after 255.
	 */
	private char packetSeq;

    /**
     * Set once the end-of-transfer packet is encoded; hasPendingBlocks then reports false until
     * rewind.
     */
    private boolean transferDone;
	
	// Index of the block currently being sent.
	private int blockIndex = 0;
	
	/**
	 * 16-bit values from ';' header lines, sent low byte first in the end-of-transfer packet when
	 * the bootload command version is 2 or more.
	 */
	private int checksumA = 0, checksumB = 0, checksumIv = 0, checksumAExtra = 0, checksumBExtra = 0;
	/**
	 * Address and size words from a_full: and b_full: headers, sent in place of the A and B
	 * checksums when the command version is below 2.
	 */
	private int fullAddrA, fullSizeA, fullAddrB, fullSizeB;

	// Bootload command version.
	private int bootloadCommandVersion = 0;

	
	public WbFirmwareImage() { 
	}
	
	
	//
	//  Public API
	//
		
	boolean loadLines(List<String> lines) {
		// An empty list fails; otherwise blank lines are skipped and the first line parseLine
		// rejects stops loading and returns false.
		boolean result = lines.size() > 0;
		if (result) {
			for(String line: lines) {
				if (line.length() == 0) 
					continue;
				result = parseLine(line);
				if (!result)
					break;
			}
		}		
		return result;
	}
	
	/**
	 * @return Percentage of the firmware image that has been read so far.
	 */
	public int getProgressPercent() {
		// Integer percentage of blocks passed, e.g. blockIndex 3 of 8 blocks gives 300 / 8 = 37.
		// Right after parsing blockIndex equals the block count, so this reads 100 until rewind;
		// at least one block is needed.
		return (blockIndex * 100) / blocks.size();
	}
	
	/**
	 * @return Total number of bytes to load.
	 */
	public int getTotalBytes() {
		// Sums the byte counts of all blocks, e.g. blocks of 1024 and 6 bytes give 1030; header
		// lines add nothing.
		int result = 0;
		for(DataBlock dataBlock: blocks) {
			result += dataBlock.size();
		}
		return result;
	}
	
	/**
	 * @return true if there are any pending blocks that still need be loaded.
	 */
	public boolean hasPendingBlocks() {
        // False for an image with no blocks, and after encodeNextPacket has emitted the
        // end-of-transfer packet.
        return blocks.size() > 0 && !transferDone;
	}
	
	public long getStartAddress() {
		// Address of the first '@' line, or 0 when no block was parsed.
		return blocks.size() > 0 ? blocks.get(0).getStartAddress() : 0L; 
	}
	
	//
	//  Parsing lines from a firmware file
	//
	
	private DataBlock addBlock(long address) {
		DataBlock block = new DataBlock(address);
		blocks.add(block);
        // Counts blocks while parsing; rewind sets it back to 0 before sending.
        blockIndex++;
		this.currentBlock = block;		
		return this.currentBlock;
	}
	
	private void addByte(byte b) {
		// currentBlock starts null, so data lines need an '@' line before them.
		if (this.currentBlock.hasSpace()) {
			this.currentBlock.write(b);
		} else {
			// Full block: continue in a new block addressed right after it, so "@0" followed by
			// 1030 bytes gives blocks at 0 (1024 bytes) and 1024 (6 bytes).
			this.addBlock(this.currentBlock.getStartAddress() + BLOCK_SIZE);
			this.currentBlock.write(b);			
		}
	}
	
	private long parseAddress(String line) {
		// Hex after the leading '@', e.g. "@1F00" gives 0x1F00 = 7936; text that is not hex throws
		// NumberFormatException.
		return Long.parseLong(line.substring(1,line.length()),16);
	}
	
	private boolean parseHeaderLine(String line) {
		// Tokens are ';', a key such as "a:", then bytes low first: "; a: 34 12" gives word
		// 0x1234. Fewer than four tokens, or a byte token not two characters long, rejects the
		// line.
		final String[] split = line.split(" ");
		
		if (split.length <= 3 || split[2].length() != 2 || split[3].length() != 2) {
			return false;
		}		
		
		boolean result = true;
		char hi = (char) (Integer.parseInt(split[3],16) << 8);
		char lo = (char) Integer.parseInt(split[2],16);
		char word = (char) (hi | lo);
		String key = split[1];
		// a: and b: may carry a second low/high byte pair in tokens 4 and 5, stored as the extra
		// checksum.
		if (key.equals("a:")) {
			checksumA = word;
			if (split.length > 5 && split[4].length() == 2 && split[5].length() == 2) {
				hi = (char) (Integer.parseInt(split[5],16) << 8);
				lo = (char) Integer.parseInt(split[4],16);
				checksumAExtra = (char) (hi | lo);
			}
		} else if (key.equals("b:")) {
			checksumB = word;
			if (split.length > 5 && split[4].length() == 2 && split[5].length() == 2) {
				hi = (char) (Integer.parseInt(split[5],16) << 8);
				lo = (char) Integer.parseInt(split[4],16);
				checksumBExtra = (char) (hi | lo);
			}
		} else if (key.equals("i:") || key.equals("v:")) {
			checksumIv = word;
		} else if (key.equals("a_enc:")) {
			// Encryption keys only set the flag; their byte tokens are parsed above but not kept.
			encrypted = true;
		} else if (key.equals("b_enc:")) {
			encrypted = true;
		} else if (key.equals("a_full:")) {
			// Token pair 2-3 is the address and pair 4-5 the size, both low byte first.
			fullAddrA = word;
			hi = (char) (Integer.parseInt(split[5],16) << 8);
			lo = (char) Integer.parseInt(split[4],16);
			fullSizeA = (char) (hi | lo);
		} else if (key.equals("b_full:")) {
			fullAddrB = word;
			hi = (char) (Integer.parseInt(split[5],16) << 8);
			lo = (char) Integer.parseInt(split[4],16);
			fullSizeB = (char) (hi | lo);
        } 
		else {
			result = false;
		}
		
		return result;
	}
	
	private boolean parseDataLine(String line) {
		final String[] strings = line.split(" ");
		boolean result = strings.length > 0;
		
		if (result) {
			for (String s : strings) {
				if (s.length() == 2) {
					// Each two-character token is one hex byte, e.g. "0A FF" adds 10 and -1;
					// tokens of other lengths are skipped, and a pair that is not hex throws
					// NumberFormatException.
					byte b = (byte) Integer.parseInt(s, 16);
					addByte(b);
				}
			}
		}
		
		return result;
	}
	
	private boolean parseLine(String line) {
		boolean result = line.length() > 0;
		if (!result)
			return result;
		
		// 'q' lines are accepted and ignored, ';' lines are header or version lines, '@' opens a
		// block and anything else is data.
		switch(line.charAt(0)) {
		
			case 'q':
				break;
				
			case ';':
				// Version and header lines never fail the parse.
				if (line.startsWith("; v:")) {
					isVersionLine(line);
				} else {
					parseHeaderLine(line);
				}
				break;
				
			case '@':
				long startAddress = parseAddress(line);
				currentBlock = addBlock(startAddress);
				result = currentBlock.getStartAddress() == startAddress;
				break;
				
			default:
				result = parseDataLine(line);
		}
		
		return result;
	}
	
    private boolean isVersionLine(String line) {
        String[] split = line.split(" ");
        return (split.length > 2 && split[2].split("\\.").length > 3);
    }

    
    public boolean rewind() {
        // Clears every block's read position and sent flags and points back at block 0, so sending
        // restarts from the first block; with no blocks it returns false and changes nothing.
        boolean result = blocks.size() > 0;
        if (result) {
        	for(DataBlock dataBlock: blocks) {
        		dataBlock.reset();
        	}
        	currentBlock = blocks.get(0);
        	blockIndex = 0;
        	packetSeq = 0;
            transferDone = false;
        }
        return result;
    }
	
	/**
	 * Writes the next packet into buffer and returns its opcode, or the NULL opcode with nothing
	 * written once the transfer is done. Sizes are 5 bytes for a start, 2 plus up to 18 for data,
	 * 3 for an end and 11 for end of transfer. A 1024-byte block takes 57 data packets: 56 of 18
	 * bytes and one of 16.
	 */
	public byte encodeNextPacket(ByteBuffer buffer) {
		
		int len = 0;
		byte result = FcpOpCode.NULL.getCode();
		byte[] data = new byte[MAX_PACKET_SIZE];
		
        if (currentBlock.hasRemaining()) {
        	
        	// The start packet goes out before any data and restarts the packet sequence.
        	if (!currentBlock.isStartSent()) {

        		LOG.verbose("encodeDataPacket block start", currentBlock.getStartAddress());
        		
        		len = currentBlock.encodeStart(data);
        		packetSeq = 0;
        		result = FcpOpCode.DATA_BLOCK_START.getCode();
        		
        	} else {
        		
        		LOG.verbose("encodeDataPacket packet", (int)packetSeq);
        		
        		int offset = 0;
        		data[offset++] = FcpOpCode.DATA_PACKET.getCode();        		
        		data[offset++] = (byte) packetSeq++;

        		// Read bytes into data payload.
        		len = offset + currentBlock.read(data.length-offset, data, offset);
                result = FcpOpCode.DATA_PACKET.getCode();
        	}

        } else {

        	// All bytes read: send the end packet once, carrying the block size low byte first,
        	// e.g. 1024 as 0x00 0x04.
        	if (!currentBlock.isEndSent()) {
        		
        		LOG.verbose("encodeDataPacket end of block", blockIndex, currentBlock.size());
        		
        		len = currentBlock.encodeEnd(data);
        		result = FcpOpCode.DATA_BLOCK_END.getCode();

        	} else {
        		
        		// Moving on sends the next block's start packet in this same call, so no call is
        		// spent just switching blocks.
        		if (blockIndex < blocks.size() - 1) {
        			
        			// Currently emptied block, but there are more...
        			
        			blockIndex++;
        			currentBlock = blocks.get(blockIndex);
        			packetSeq = 0;

        			LOG.verbose("encodeDataPacket new block", blockIndex, currentBlock.getStartAddress());
        			
        			len = currentBlock.encodeStart(data);
                    packetSeq = 0;
                    
                    result = FcpOpCode.DATA_BLOCK_START.getCode();

        		} else {

        			// Nothing more to read... determine if we sent done
        			// after last block has completed.

        			if (!transferDone) {

        				LOG.verbose("encodeDataPacket end of transfer");

        				len = encodeEndOfTransfer(data);
    		            transferDone = true;
                        result = FcpOpCode.END_TRANSFER.getCode();

        			} else {

        				LOG.verbose("encodeDataPacket nothing to load", blocks.size(), blockIndex);
        			}
        		}
        	}
        }            		
		

		// All 20 bytes of data are put, then position is set to len, so buffer needs 20 bytes of
		// room and its position ends at the packet length, e.g. 5 after a start packet; with len 0
		// nothing is put and position becomes 0.
		if (len > 0) {
			for (int i=0; i < data.length; i++) {
				buffer.put(data[i]);
			}
		}
		
		((Buffer) buffer).position(len);		
		
		return result;
	}
	
	private int encodeEndOfTransfer(byte[] buffer) {
		
		LOG.verbose("encodeEndOfTransferMessage" + bootloadCommandVersion +
				" csa: " + checksumA + ", csb: " + checksumB + ", civ: " + checksumIv);
		
	    int offset = 0;
	    // Opcode, then five 16-bit values low byte first, 11 bytes in all; the command version
	    // picks which five.
	    buffer[offset++] = FcpOpCode.END_TRANSFER.getCode();

	    if (bootloadCommandVersion >= 2) {
	    	buffer[offset++] = (byte) checksumA;
	    	buffer[offset++] = (byte) (checksumA >> 8);
	    	buffer[offset++] = (byte) checksumB;
	    	buffer[offset++] = (byte) (checksumB >> 8);
	    	buffer[offset++] = (byte) checksumIv;
	    	buffer[offset++] = (byte) (checksumIv >> 8);
	    	buffer[offset++] = (byte) checksumAExtra;
	    	buffer[offset++] = (byte) (checksumAExtra >> 8);
	    	buffer[offset++] = (byte) checksumBExtra;
	    	buffer[offset++] = (byte) (checksumBExtra >> 8);
	    }
	    else {
	    	buffer[offset++] = (byte) fullAddrA;
	    	buffer[offset++] = (byte) (fullAddrA >> 8);
	    	buffer[offset++] = (byte) fullAddrB;
	    	buffer[offset++] = (byte) (fullAddrB >> 8);
	    	buffer[offset++] = (byte) checksumIv;
	    	buffer[offset++] = (byte) (checksumIv >> 8);
	    	buffer[offset++] = (byte) fullSizeA;
	    	buffer[offset++] = (byte) (fullSizeA >> 8);
	    	buffer[offset++] = (byte) fullSizeB;
	    	buffer[offset++] = (byte) (fullSizeB >> 8);
	    }	    
		return offset;
	}
	
	/** Returns a byte indicating whether the firmware file has been encrypted. */
	public byte getEncryptedByte() {
		return (byte)(encrypted ? 1 : 0);
	}
	
	/** Returns true if the firmware file has been encrypted. */
	public boolean isEncrypted() {
		return encrypted;
	}
	
	/** Call before encodeNextPacket() to set the bootload command protocol version. */
	public void setBootloadCommandVersion(byte version) {
		LOG.debug("setBootloadCommandVersion", version);
		// Widened from a signed byte, so values above 127 arrive negative and select the
		// version-below-2 layout.
		bootloadCommandVersion = version;
	}
	
    /**
     * Reads a firmware file, returning the loaded image or null
     * if the file could not be read.
     */
    public static WbFirmwareImage fromFile(File file) {
        // Returns null only when reading fails or throws; the image is returned even when
        // loadLines returns false, holding what was parsed up to the rejected line.
        WbFirmwareImage result = null;
        
        try {
        	
	        final ArrayList<String> lines = new ArrayList<String>();
	        final FileReaderResult fileReaderResult = WholeFileReader.readLines(file, lines);
	        
	        if (fileReaderResult != FileReaderResult.SUCCESS) {
	            LOG.error("fromFile reading file FAILED", file, fileReaderResult);
	        } else {

	        	WbFirmwareImage wbFirmware = new WbFirmwareImage();
	        	wbFirmware.loadLines(lines);
	        	result = wbFirmware;
	        }
        	
        	
        } catch(Exception e) {                	
            LOG.error("fromFile", e.getMessage());
            e.printStackTrace();
        }
        
        return result;
    }
}
