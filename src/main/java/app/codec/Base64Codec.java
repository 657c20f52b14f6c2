/*
 * Converts bytes to text and back in six-bit groups: three bytes become four characters, and a
 * two- or one-byte tail becomes three or two characters, with no padding. Groups are packed least
 * significant bits first, so the first character of a group carries the chunk's lowest six bits.
 */
package app.codec;

import apkmanager.stringen.v1.Hd47efa63;

public abstract class Base64Codec {

	private static final char[] ALPHABET = Hd47efa63._se_v1("").intern().toCharArray();

	/**
	 * Maps '/' to 1, '0'-'9' to 2-11, 'A'-'Z' to 12-37, 'a'-'z' to 38-63 and any other byte to 0,
	 * and puts the k-th character at bit 6k; for example, "1A" gives 3 + (12 << 6) = 771.
	 */
	private static final long decodeChunk(byte[] data, int offset, int count) {
		long chunk = 0L;
		int shift = 0;
		while (count > 0) {
			int c = data[offset++];
			long val = 0;
			if (c == 47) {
				val = 1;
			}
			if (c >= 48 && c <= 57) {
				val = c - 48 + 2;
			}
			if (c >= 65 && c <= 90) {
				val = c - 65 + 2 + 10;
			}
			if (c >= 97 && c <= 122) {
				val = c - 97 + 2 + 10 + 26;
			}
			chunk += val << shift;
			shift += 6;
			count--;
		}
		return chunk;
	}

	private static final String encodeChunk(long chunk, int count) {
		StringBuffer buffer = new StringBuffer(count);
		while (count > 0) {
			// Taking the low six bits first mirrors decodeChunk, which places the first character
			// at shift 0.
			int idx = (int) (chunk & 63);
			buffer.append(ALPHABET[idx]);
			chunk >>= 6;
			count--;
		}
		return buffer.toString();
	}

	public static byte[] decode(String input) {
		byte[] bytes = input.getBytes();
		int srcLen = bytes.length;
		int outLen = srcLen * 3 / 4;
		byte[] output = new byte[outLen];
		int srcPos = 0;
		int dstPos = 0;

		while (srcLen >= 4) {
			long chunk = decodeChunk(bytes, srcPos, 4);
			srcPos += 4;
			srcLen -= 4;
			// Bytes are written high first, so the chunk's lowest eight bits land in the group's
			// last output byte.
			for (int i = 2; i >= 0; i--) {
				output[dstPos + i] = (byte) (chunk & 255);
				chunk >>= 8;
			}
			dstPos += 3;
		}

		if (srcLen == 3) {
			long chunk = decodeChunk(bytes, srcPos, 3);
			for (int i = 1; i >= 0; i--) {
				output[dstPos + i] = (byte) (chunk & 255);
				chunk >>= 8;
			}
		}

		if (srcLen == 2) {
			long chunk = decodeChunk(bytes, srcPos, 2);
			output[dstPos] = (byte) (chunk & 255);
		}

		return output;
	}

	public static String encode(byte[] data) {
		int srcPos = 0;
		int srcLen = data.length;
		StringBuffer buffer = new StringBuffer((srcLen + 2) / 3 * 4);

		while (srcLen >= 3) {
			int chunk = ((data[srcPos] & 255) << 16) | ((data[srcPos + 1] & 255) << 8) | (data[srcPos + 2] & 255);
			srcPos += 3;
			srcLen -= 3;
			buffer.append(encodeChunk(chunk, 4));
		}

		if (srcLen == 2) {
			int chunk = ((data[srcPos] & 255) << 8) | (data[srcPos + 1] & 255);
			buffer.append(encodeChunk(chunk, 3));
		}

		if (srcLen == 1) {
			int chunk = data[srcPos] & 255;
			buffer.append(encodeChunk(chunk, 2));
		}

		return buffer.toString();
	}
}
