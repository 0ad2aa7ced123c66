/*
 * Encodes the get-config-versions request and decodes a response holding a count byte followed by
 * that many one-byte versions. These are read only when the response code is SUCCESS.
 */
package com.ralrevio.dcp.response;

import com.ralrevio.codec.ByteUtils;
import com.ralrevio.packet.PacketType;
import com.ralrevio.dcp.DcpOpCode;

import java.util.Arrays;

/**
 * ConfigVersionsPacket is response packet to a get config versions request.
 * 
 */
public class ConfigVersionsPacket extends ResponsePacket {

	// byte 2 = number of versions and the list of versions
	    
	private final int[] versions;
	
	public ConfigVersionsPacket(byte[] data, ResponseCode responseCode) {
		super(PacketType.DCPR_ConfigVersionsPacket, responseCode);
		if(isSuccess()) {
			// Reading starts at byte 2, after the op code and the response code. For data {0x0C,
			// 0x01, 0x02, 0x05, 0x07} the count is 2 and the versions are [5, 7]. Data shorter
			// than 3 + count bytes throws ArrayIndexOutOfBoundsException.
			int idx = 2;
            final int count = ByteUtils.toUnsignedInt8(data[idx++]);
            this.versions = new int[count];
			
			for (int i = 0; i < count; ++i) {
				this.versions[i] = ByteUtils.toUnsignedInt8(data[idx++]);
	        }
		} else {
			// Failed responses get an empty array, so getVersionCount is 0 and getVersion throws
			// for any index.
			this.versions = new int[0];
		}
	}

	public int getVersionCount() 	{ return this.versions.length; }
	public int getVersion(int i) 	{ return this.versions[i]; }
	/**
	 * Returns a copy so callers cannot change the stored versions.
	 */
	public int[] getVersions() 		{ return Arrays.copyOf(this.versions, this.versions.length); }

	@Override
	public String toString() {
		return "DCPR_ConfigVersionsPacket [versions=" + Arrays.toString(versions) + ", getRspCode()=" + getResponseCode() + "]";
	}

	//--------------------------------------------------------------------------------

	public static byte[] encodeGetConfigVersions() {
		return new byte[] { DcpOpCode.GET_CONFIG_VERSIONS.getCode() };
	}
}
