package com.ralrevio.dcp;

import com.ralrevio.bletools.ByteUtils;
import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.packet.PacketType;

/**
 * DCP message
 */
public class DisplayStatePacket extends DcpPacket {

    /**
     * Payload layout: bytes 0-1 are the device timestamp, byte 2 is the page index and bytes 3-4
     * are the button state. Data shorter than 5 bytes throws ArrayIndexOutOfBoundsException.
     */
    private final int pageIndex;
    private final int buttonState;
    private final int deviceTimestamp;
    
    public DisplayStatePacket(byte data[]) {
        super(PacketType.DCP_DisplayStatePacket);
        
        int idx = 0;
        
        // The order of the idx++ reads fixes the field order, so do not reorder these lines.
        deviceTimestamp = ByteUtils.combineLE16(data[idx++], data[idx++]);
        pageIndex = ByteUtils.toUnsigned(data[idx++]);
        buttonState = ByteUtils.combineLE16(data[idx++], data[idx++]);
    }
    
    public int getPageIndex() {
        return pageIndex;
    }
    
    public int getButtonState() {
        return buttonState;
    }
    
    public int getDeviceTimestamp() {
    	return deviceTimestamp;
    }
    
    /**
     * A button counts as released when its bit in the button state is 0.
     */
    public boolean isButtonReleased(ButtonPosition buttonPosition) {
        return (buttonPosition.getCode() & buttonState) == 0;
    }

    @Override
    public String toString() {
    	final StringBuilder sb = new StringBuilder();
    	for (ButtonPosition bp : ButtonPosition.ALL)
    		sb.append(bp).append(":").append(isButtonReleased(bp) ? "1 " : "0 ");
        return "DCP_DisplayStatePacket [pageIndex=" + pageIndex + ", buttonState=" + buttonState +
		        ", timestamp=" + deviceTimestamp + ", " + sb.toString().trim() + "]";
    }
}
