/*
 * Converts between bytes and Base64 text with two lookup tables built once in the static block:
 * alphabet turns a 6-bit value into its char, and encodeTable turns a char back into its value.
 * encode() packs every 3 bytes into 4 chars and pads a short tail. decode() strips whitespace,
 * checks length and chars, then unpacks quartets, treating only the final one as possibly padded.
 * Both return null for null input and an empty result for empty input; decode() also returns null
 * for malformed text.
 */
package unnamed;

/**
 * Standard Base64 (A-Z, a-z, 0-9, '+', '/') with '=' padding; no line breaks are emitted on
 * encode.
 */
public final class Base64Codec {
	/**
	 * Maps an ASCII char to its 6-bit value, or -1 when the char is not in the alphabet.
	 */
	private static final byte encodeTable[] = new byte[128];
	/**
	 * The index is the 6-bit value: 0 to 25 give A to Z, 26 to 51 give a to z, 52 to 61 give the
	 * digits, then come + and /.
	 */
	private static final char alphabet[] = new char[64];

	static {
		// Every char starts invalid, so only the ranges set below decode.
		for (int i = 0; i < 128; i++) {
			encodeTable[i] = -1;
		}
		for (int i = 90/*'Z'*/; i >= 65/*'A'*/; --i) {
			encodeTable[i] = (byte) (i - 65/*'A'*/);
		}
		for (int i = 122/*'z'*/; i >= 97/*'a'*/; --i) {
			encodeTable[i] = (byte) (i - 97/*'a'*/ + 26);
		}
		for (int i = 57/*'9'*/; i >= 48/*'0'*/; --i) {
			encodeTable[i] = (byte) (i - 48/*'0'*/ + 52);
		}
		encodeTable[43 /* '+' */] = 62;
		encodeTable[47 /* '/' */] = 63;

		for (int i = 0; i <= 25; i++) {
			alphabet[i] = (char) ('A' + i);
		}

		for (int i = 26, j = 0; i <= 51; i++, j++) {
			alphabet[i] = (char) ('a' + j);
		}

		for (int i = 52, j = 0; i <= 61; i++, j++) {
			alphabet[i] = (char) ('0' + j);
		}
		alphabet[62] = '+';
		alphabet[63] = '/';
	}

	private static boolean isPad(char c) {
		return ((c) == '=');
	}

	/**
	 * Chars at or above 128 are rejected before indexing, so the table never overflows.
	 */
	private static boolean isBase64Char(char c) {
		return ((c < 128) && encodeTable[c] != -1);
	}

	public static String encode(byte[] raw) {
		if (raw == null) {
			return null;
		}
		int i = 0;
		int bits = raw.length * 8;
		if (bits == 0) {
			return "";
		} else {
			// Input is taken in 24-bit groups; a leftover of 8 or 16 bits gets one more padded
			// quartet, e.g. 4 bytes give 8 chars.
			int oddBits = bits % 24;
			int groups = bits / 24;
			int chars = groups * 4;
			if (oddBits != 0) {
				chars += 4;
			}
			char[] base64Chars = new char[chars];
			int n = 0;
			for (int j = 0; j < groups; j++) {
				// Worked example: "Man" is 77, 97, 110. 77 >> 2 = 19 gives T; (77 & 3) << 4 | 97
				// >> 4 = 22 gives W; (97 & 15) << 2 | 110 >> 6 = 5 gives F; 110 & 63 = 46 gives u.
				// The result is TWFu.
				byte b0 = raw[i++];
				byte b1 = raw[i++];
				byte b2 = raw[i++];
				byte b3 = (byte) (b1 & 0x0f);
				byte b4 = (byte) (b0 & 0x03);
				// Java bytes are signed, so a right shift carries the sign bit; the xor clears
				// those copied high bits for negative bytes.
				byte b5 = ((b0 & 0xffffff80) == 0) ? (byte) (b0 >> 2)
						: (byte) ((b0 >> 2) ^ 0xc0);
				byte b6 = ((b1 & 0xffffff80) == 0) ? (byte) (b1 >> 4)
						: (byte) ((b1 >> 4) ^ 0xf0);
				byte b7 = ((b2 & 0xffffff80) == 0) ? (byte) (b2 >> 6)
						: (byte) ((b2 >> 6) ^ 0xfc);

				// For b0 = -1 (0xFF), b0 >> 2 stays -1, and the xor with 0xc0 leaves 63 after the
				// byte cast, the same as 0xFF >>> 2, so the index is in range.
				base64Chars[n++] = alphabet[b5];
				// b4 << 4 puts the first byte's low 2 bits above the second byte's high 4, giving
				// a value from 0 to 63.
				base64Chars[n++] = alphabet[b6 | (b4 << 4)];
				base64Chars[n++] = alphabet[(b7) | (b3 << 2)];
				// The low 6 bits of the third byte need no shift, so the sign does not matter
				// here.
				base64Chars[n++] = alphabet[(b2 & 0x3f)];
			}
			if (oddBits == 8) {
				byte b = raw[i];
				byte b1 = (byte) (b & 0x03);
				byte b2 = ((b & 0xffffff80) == 0) ? (byte) (b >> 2)
						: (byte) ((b >> 2) ^ 0xc0);
				base64Chars[n++] = alphabet[b2];
				// One byte leaves 2 bits, shifted into the top of a 6-bit index, then two pads.
				base64Chars[n++] = alphabet[b1 << 4];
				base64Chars[n++] = '=';
				base64Chars[n++] = '=';
			} else if (oddBits == 16) {
				byte b = raw[i];
				byte b1 = raw[i + 1];
				byte b2 = (byte) (b1 & 0x0f);
				byte b3 = (byte) (b & 0x03);
				byte b4 = ((b & 0xffffff80) == 0) ? (byte) (b >> 2)
						: (byte) ((b >> 2) ^ 0xc0);
				byte b5 = ((b1 & 0xffffff80) == 0) ? (byte) (b1 >> 4)
						: (byte) ((b1 >> 4) ^ 0xf0);
				base64Chars[n++] = alphabet[b4];
				base64Chars[n++] = alphabet[b5 | (b3 << 4)];
				// Two bytes leave 4 bits, shifted up by 2, then one pad.
				base64Chars[n++] = alphabet[b2 << 2];
				base64Chars[n++] = '=';
			}
			return new String(base64Chars);
		}
	}

	/**
	 * Returns null on a bad length, a bad char or nonzero unused bits in the final quartet;
	 * whitespace is ignored first.
	 */
	public static byte[] decode(String s) {
		if (s == null) {
			return null;
		}
		char[] base64Data = s.toCharArray();
		int len = removeWhiteSpace(base64Data);
		// After whitespace is removed, the text must come in whole quartets, e.g. 5 chars return
		// null.
		if (len % 4 != 0) {
			return null;
		}
		int numberQuadruple = (len / 4);
		if (numberQuadruple == 0) {
			return new byte[0];
		} else {
			byte b1 = 0;
			byte b2 = 0;
			byte b3 = 0;
			byte b4 = 0;
			char d1 = 0;
			char d2 = 0;
			char d3 = 0;
			char d4 = 0;
			int i = 0;
			int j = 0;
			// Sized for a full final quartet; padded endings copy into a shorter array instead.
			byte decodedData[] = new byte[(numberQuadruple - 1) * 3 + 3];
			// Only the final quartet may hold padding, so all earlier quartets must be four
			// alphabet chars.
			for (i = 0; i < numberQuadruple - 1; i++) {
			    d1 = base64Data[j++];
			    d2 = base64Data[j++];
			    d3 = base64Data[j++];
			    d4 = base64Data[j++];
			    if (!isBase64Char(d1) ||
			    	!isBase64Char(d2) ||
			   		!isBase64Char(d3) ||
			   		!isBase64Char(d4)) {
			    	return null;
			    }
			    
			    b1 = encodeTable[d1];
			    b2 = encodeTable[d2];
			    b3 = encodeTable[d3];
			    b4 = encodeTable[d4];
		        
			    int k = (i * 3);
			    // Each quartet's four 6-bit values become three bytes; the values are 0 to 63, so
			    // the right shifts bring in no sign bits.
			    decodedData[k] = (byte) ((b1 << 2) | (b2 >> 4));
			    decodedData[k + 1] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
			    // The byte cast drops the bits of b3 that the shift moved past bit 7, keeping only
			    // its low 2 bits on top.
			    decodedData[k + 2] = (byte) (b3 << 6 | b4);
			}
			d1 = base64Data[j++];
			d2 = base64Data[j++];
			// Padding is allowed only in the last two positions, so the first two chars of the
			// final quartet must be alphabet chars.
			if (!(isBase64Char(d1) && isBase64Char(d2))) {
				return null;
			}
			b1 = encodeTable[d1];
			b2 = encodeTable[d2];
			
			d3 = base64Data[j++];
			d4 = base64Data[j++];
			byte out[];
			if (isBase64Char(d3) && isBase64Char(d4)) {
				b3 = encodeTable[d3];
				b4 = encodeTable[d4];
				int k = (i * 3);
				decodedData[k] = (byte) ((b1 << 2) | (b2 >> 4));
				decodedData[k + 1] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
				decodedData[k + 2] = (byte) (b4 | b3 << 6);
				// With no padding, the full-sized array already has the exact length.
				return decodedData;
			} else if (isPad(d3) && isPad(d4)) {
				// With "==" the last 4 bits of the second char must be zero, otherwise the input
				// does not end on a byte boundary.
				if ((b2 & 0xf) != 0) {
					return null;
				}
				// Worked example: "TQ==" gives 19 and 16; 16 & 15 is 0, and 19 << 2 | 16 >> 4 =
				// 77, one byte M.
				out = new byte[i * 3 + 1];
				System.arraycopy(decodedData, 0, out, 0, i * 3);
				out[i * 3] = (byte) (b1 << 2 | b2 >> 4);
			} else if (isBase64Char(d3) && isPad(d4)) {
				b3 = encodeTable[d3];
				// With one '=' the last 2 bits of the third char must be zero.
				if ((b3 & 0x3) != 0) {
					return null;
				}
				// Worked example: "TWE=" gives 19, 22 and 4; 4 & 3 is 0, then the bytes are 77 and
				// (22 & 15) << 4 | 4 >> 2 = 97, so "Ma".
				out = new byte[i * 3 + 2];
				System.arraycopy(decodedData, 0, out, 0, i * 3);
				out[i * 3] = (byte) (b1 << 2 | b2 >> 4);
				out[i * 3 + 1] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
			} else {
				// Any other ending, such as "=" before an alphabet char or a char outside the
				// alphabet, is rejected.
				return null;
			}
			return out;
		}
	}

	/**
	 * Compacts the array in place, dropping space, CR, LF and tab, and returns the new length; the
	 * tail beyond it is left stale.
	 */
	private static int removeWhiteSpace(char[] data) {
		if (data == null) {
			return 0;
		}
		int newSize = 0;
		int len = data.length;
		for (int i = 0; i < len; i++) {
			if ((data[i] == ' ') ||
                (data[i] == '\r') ||
                (data[i] == '\n') ||
                (data[i] == '\t')) {
				continue;
			} else {
				data[newSize++] = data[i];
			}
		}
		return newSize;
	}
}
