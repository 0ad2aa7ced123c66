/*
 * Encodes get and set page requests and decodes a one-byte page index. The constructor takes the
 * offset of that byte because it is built from two places: ResponsePacket.parse passes index 2 of
 * a response, and DcpPacket.parse passes index 1 of the raw set-page bytes.
 */
package com.ralrevio.dcp.response;

import com.ralrevio.codec.ByteUtils;
import com.ralrevio.packet.PacketType;
import com.ralrevio.dcp.DcpOpCode;

/**
 * PageIndexPacket is response packet to a get or set page request.
 * 
 */
public class PageIndexPacket extends ResponsePacket {
	
	private final int pageIndex;
	
	public PageIndexPacket(byte[] data, int contentOffset, ResponseCode responseCode) {
		super(PacketType.DCPR_PageIndexPacket, responseCode);
		if(isSuccess()) {
			int x = contentOffset;
			// Read as unsigned, so indices run from 0 to 255.
			pageIndex = ByteUtils.toUnsignedInt8(data[x++]);
		} else {
			// A failed response reports page 0, the same as a real first page, so check isSuccess
			// first.
			pageIndex = 0;
		}
	}
	
	public int getPageIndex() { return pageIndex; }
	
	@Override
	public String toString() {
		return "DCPR_PageIndexPacket [pageIndex=" + +pageIndex + ", getRspCode()=" + getResponseCode() + "]";
	}
	
	//--------------------------------------------------------------------------------
	
    public static byte[] encodeGetPage() {
        return new byte[] { DcpOpCode.GET_PAGE.getCode() };
    }
	
    /**
     * {@link PageIndexPacket} will be generated in response.
     */
    public static byte[] encodeSetPage(int pageIndex) {
    	// Produces the same bytes as encodeSetPageWithPair with a pair id of 0.
    	return new byte[] { DcpOpCode.SET_PAGE.getCode(), (byte)pageIndex, 0x00 };
    }

    /**
     * {@link PageIndexPacket} will be generated in response.
     */
    public static byte[] encodeSetPageWithPair(int pageIndex, int pairId) {
    	// Both values keep only their low 8 bits.
    	return new byte[] { DcpOpCode.SET_PAGE.getCode(), (byte)pageIndex, (byte)pairId };
    }

}
