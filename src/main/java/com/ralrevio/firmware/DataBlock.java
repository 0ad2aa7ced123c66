package com.ralrevio.firmware;

import com.ralrevio.c.f.fcp.FcpOpCode;

import java.util.ArrayList;

/**
 * A block of up to 1024 firmware bytes.
 *
 * The block is sent as a start packet holding its start address, data
 * packets holding its bytes and an end packet holding its size.
 */
class DataBlock {

    /**
     * Capacity is BLOCK_SIZE, and write() refuses any byte once size() reaches it.
     */
    private final ArrayList<Byte> data = new ArrayList<>(WbFirmwareImage.BLOCK_SIZE);
    private final long startAddress;
    /**
     * Index of the next byte to send; reset() sets it back to 0 so the block can be resent.
     */
    private int readPos = 0;
	private boolean startSent, endSent;

    /**
     * Constructs an empty block with given start address.
     */
    DataBlock(long startAddress) {
        this.startAddress = startAddress;
    }
    
    //
    //  Public API
    //
    
    boolean hasRemaining() {
    	return remaining() > 0;
    }

    int size() {
        return data.size();
    }
    
    boolean hasSpace() {
        return freeSpace() > 0;        
    }
    
    boolean write(byte b) {
    	boolean result = hasSpace();
    	if (result) {
    		data.add(b);
    	}
    	return result;
    }
    
    /**
     * Reads the next numBytes from the block into the supplied buffer
     * starting at the supplied offset. 
     */
    int read(int numBytes, byte[] buffer, int offset) {
    	int result = 0;
    	int remaining = remaining();
    
    	// Copies at most the unsent count and returns 0 once the block is drained. The buffer must
    	// have room for numBytes from offset.
    	if (remaining <= numBytes)
    		numBytes = remaining;
    	
    	if (numBytes > 0) {
    		result = numBytes;
    	
    		for(int i=0;i<numBytes;i++) {
    			buffer[offset+i] = data.get(readPos++);
    		}
    	}
    	
    	return result;
    }
    
    /**
     * Encodes the beginning of block into the supplied byte buffer.
     */
    int encodeStart(byte[] buffer) {
    	int offset = 0;
    	
    	buffer[offset++] = FcpOpCode.DATA_BLOCK_START.getCode();
		// Low 32 bits of the address, least significant byte first: 0x12000 gives 00 20 01 00. The
		// start packet is 5 bytes.
		buffer[offset++] = (byte) startAddress;
		buffer[offset++] = (byte) (startAddress >> 8); 
		buffer[offset++] = (byte) (startAddress >> 16); 
		buffer[offset++] = (byte) (startAddress >> 24); 
        
    	startSent = true;
    	
    	return offset;
    }


    /**
     * Encodes the end of block into the supplied buffer.
     */
    int encodeEnd(byte[] buffer) {
    	int offset = 0;
    	int size = size();

    	buffer[offset++] = FcpOpCode.DATA_BLOCK_END.getCode();
    	// Size as 16 bits, least significant byte first: 1024 gives 00 04. The end packet is 3
    	// bytes.
    	buffer[offset++] = (byte) (size);
    	buffer[offset++] = (byte) (size >> 8);
        
    	endSent = true;
    	
    	return offset;
    }
    
    void reset() {
    	readPos = 0;
    	startSent = false;
    	endSent = false;
    }
    
    boolean isEndSent() {
    	return endSent;
    }
    
    boolean isStartSent() {
    	return startSent;
    }
    
    long getStartAddress() {
    	return startAddress;
    }
    
    //
    //  Private API
    //
    
    /**
     * The remaining bytes left in the block to send, 0 means
     * all bytes have been sent.
     */
    private int remaining() {
        // An empty block reports nothing remaining.
        return data.size() > 0 ? data.size() - readPos : 0;
    }
    
    private int freeSpace() {
        return WbFirmwareImage.BLOCK_SIZE - size();
    }
}
