package com.zalvafen.mp.util;

/**
 * Writes and reads the protocol's numbers in network byte order (big-endian).
 */
public class ByteUtil {

	/** Writes the low 16 bits of v at dst[pos]. */
	public static void short2byte(int v, byte[] dst, int pos) {
		dst[pos] = (byte) (v >> 8);
		dst[pos + 1] = (byte) v;
	}

	/** Writes v as 4 bytes at dst[pos]. */
	public static void int2byte(int v, byte[] dst, int pos) {
		dst[pos] = (byte) (v >> 24);
		dst[pos + 1] = (byte) (v >> 16);
		dst[pos + 2] = (byte) (v >> 8);
		dst[pos + 3] = (byte) v;
	}

	/** Reads 2 bytes at b[pos] as an unsigned number. */
	public static int byte2short(byte[] b, int pos) {
		return (b[pos] & 0xff) << 8 | b[pos + 1] & 0xff;
	}

	/** Reads 4 bytes at b[pos]. */
	public static int byte2int(byte[] b, int pos) {
		return (b[pos] & 0xff) << 24 | (b[pos + 1] & 0xff) << 16 | (b[pos + 2] & 0xff) << 8 | b[pos + 3] & 0xff;
	}

	/** The bytes as hex digits, for the log. */
	public static String byteArrayToHexString(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			s.append(String.format("%02X", x & 0xff));
		}
		return s.toString();
	}
}
