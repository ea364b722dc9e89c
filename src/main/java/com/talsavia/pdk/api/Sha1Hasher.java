/*
 * Derives a fixed hash string by digesting the input and its byte-reversed form with a bundled
 * SHA-1 style engine. It then digests the first hex result joined with the reverse of the second.
 * Digests print as 40 uppercase hex characters. The engine keeps its arrays in static fields
 * shared by every call, so one digest must finish before the next begins.
 */
package com.talsavia.pdk.api;

class Sha1Hasher {

	/**
	 * Set by the first computeHash call and never cleared, so later calls return it whatever input
	 * they pass.
	 */
	private static String cachedHash = null;

	public static String computeHash(String input) {
		if (cachedHash == null) {
			String reversedInput = reverseString(input);
			String hex1 = Sha1Engine.digestHex(input.getBytes());
			String hex2 = Sha1Engine.digestHex(reversedInput.getBytes());
			// For input "ab", hex1 digests "ab" and hex2 digests "ba". The last digest runs over
			// hex1 followed by hex2 read backwards, 80 characters in all.
			cachedHash = Sha1Engine.digestHex((hex1 + reverseString(hex2)).getBytes());
		}
		return cachedHash;
	}
	/**
	 * Swaps the bytes of the default-charset encoding end to end, so "abc" becomes "cba"; the
	 * result is also printed to standard output.
	 */
	private static String reverseString(String s) {
		byte[] bytes = s.getBytes();
		int len = bytes.length;
		for (int i = 0; i < len / 2; i++) {
			byte tmp = bytes[i];
			bytes[i] = bytes[len - 1 - i];
			bytes[len - 1 - i] = tmp;
		}
		String ret = new String(bytes);
		System.out.println("Reversed String : " + ret);
		return ret;
	}
	
	private static class Sha1Engine {

		/**
		 * Starting chaining values, copied into state at the start of each digest.
		 */
		private static final int[] initialState = { 1732584193, -271733879,
				-1732584194, 271733878, -1009589776 };
		private static int[] state = new int[5];
		/**
		 * Message schedule: words 0 to 15 come from the block, and words 16 to 79 are derived from
		 * them.
		 */
		private static int[] schedule = new int[80];

		private static int rotateLeft(int value, int shift) {
			return value << shift | value >>> 32 - shift;
		}

		private static int choose(int i, int j, int k) {
			return i & j | ~i & k;
		}

		/**
		 * Masking with 255 stops negative bytes from sign-extending over the higher bytes; bytes
		 * 01 02 03 04 give 0x01020304.
		 */
		private static int readIntBE(byte[] data, int offset) {
			return (data[offset] & 255) << 24
					| (data[offset + 1] & 255) << 16
					| (data[offset + 2] & 255) << 8
					| data[offset + 3] & 255;
		}

		/**
		 * The byte is widened with its sign, but the mask after each shift keeps one nibble, so -1
		 * gives "FF" and 10 gives "0A".
		 */
		private static String byteToHex(byte value) {
			StringBuilder sb = new StringBuilder();
			char hexValues[] = { '0', '1', '2', '3', '4',
					'5', '6', '7', '8', '9',
					'A', 'B', 'C', 'D', 'E',
					'F' };
			sb.append(hexValues[value >>> 4 & 15]);
			sb.append(hexValues[value & 15]);
			return sb.toString();
		}

		/**
		 * Expands the 16 loaded words to 80, then runs four stages of 20 steps, each mixing the
		 * working words with a stage function and a fixed value. Finally it adds the result into
		 * state and zeroes the schedule.
		 */
		private static void processBlock() {
			for (int index = 16; index <= 79; index++)
				schedule[index] =
						rotateLeft(schedule[index - 3] ^
								schedule[index - 8] ^
								schedule[index - 14] ^
								schedule[index - 16],
								1);

			int workingState[] = new int[5];
			for (int index = 0; index < workingState.length; index++)
				workingState[index] = state[index];

			for (int index = 0; index <= 19; index++) {
				int t = rotateLeft(workingState[0], 5)
						+ choose(workingState[1], workingState[2], workingState[3])
						+ workingState[4]
						+ schedule[index] + 1518500249;
				workingState[4] = workingState[3];
				workingState[3] = workingState[2];
				workingState[2] = rotateLeft(workingState[1], 30);
				workingState[1] = workingState[0];
				workingState[0] = t;
			}

			for (int index = 20; index <= 39; index++) {
				int t = rotateLeft(workingState[0], 5)
						+ parity(workingState[1], workingState[2], workingState[3])
						+ workingState[4]
						+ schedule[index] + 1859775393;
				workingState[4] = workingState[3];
				workingState[3] = workingState[2];
				workingState[2] = rotateLeft(workingState[1], 30);
				workingState[1] = workingState[0];
				workingState[0] = t;
			}

			for (int index = 40; index <= 59; index++) {
				int t = rotateLeft(workingState[0], 5)
						+ majority(workingState[1], workingState[2], workingState[3])
						+ workingState[4]
						+ schedule[index] - 1894007588;
				workingState[4] = workingState[3];
				workingState[3] = workingState[2];
				workingState[2] = rotateLeft(workingState[1], 30);
				workingState[1] = workingState[0];
				workingState[0] = t;
			}

			for (int index = 60; index <= 79; index++) {
				int t = rotateLeft(workingState[0], 5)
						+ parity(workingState[1], workingState[2], workingState[3])
						+ workingState[4]
						+ schedule[index] - 899497514;
				workingState[4] = workingState[3];
				workingState[3] = workingState[2];
				workingState[2] = rotateLeft(workingState[1], 30);
				workingState[1] = workingState[0];
				workingState[0] = t;
			}

			for (int index = 0; index < workingState.length; index++)
				state[index] = state[index] + workingState[index];

			for (int index = 0; index < schedule.length; index++)
				schedule[index] = 0;
		}

		private static void writeIntBE(int value, byte data[], int offset) {
			data[offset] = (byte) (value >>> 24);
			data[offset + 1] = (byte) (value >>> 16);
			data[offset + 2] = (byte) (value >>> 8);
			data[offset + 3] = (byte) value;
		}

		private static int parity(int i, int j, int k) {
			return i ^ j ^ k;
		}

		/**
		 * Resetting state first keeps one digest from carrying into the next, since state is
		 * static. Each 64-byte block is loaded big-endian and processed in order.
		 */
		private static int computeDigest(byte data[]) {
			System.arraycopy(initialState, 0, state, 0, initialState.length);
			byte paddedData[] = padMessage(data);
			int blocks = paddedData.length / 64;
			for (int block = 0; block < blocks; block++) {
				for (int word = 0; word < 16; word++)
					schedule[word] = readIntBE(paddedData, block * 64 + word * 4);

				processBlock();
			}
			return 20;
		}

		private static int majority(int i, int j, int k) {
			return i & j | i & k | j & k;
		}

		/**
		 * Appends the 0x80 marker, then zero bytes up to 8 short of a 64-byte boundary, then the
		 * bit length as 8 big-endian bytes. 3 bytes pad to 64, while 56 or 60 bytes need two
		 * blocks, 128.
		 */
		private static byte[] padMessage(byte data[]) {
			int length = data.length;
			int partialBlock = length % 64;
			int totalLength;
			int paddingLength;
			if (partialBlock < 56) {
				paddingLength = 55 - partialBlock;
				totalLength = length - partialBlock + 64;
			} else
			if (partialBlock == 56) {
				paddingLength = 63;
				totalLength = length + 8 + 64;
			} else {
				paddingLength = 63 - partialBlock + 56;
				totalLength = length + 64 - partialBlock + 64;
			}
			byte paddedData[] = new byte[totalLength];
			System.arraycopy(data, 0, paddedData, 0, length);
			paddedData[length] = -128;
			int index = length + 1;
			for (int padByte = 0; padByte < paddingLength; padByte++) {
				paddedData[index] = 0;
				index++;
			}

			long bitLength = (long) length * 8L;
			byte trailingByte = (byte) (bitLength & 255L);
			byte precedingTrailingByte = (byte) (bitLength >> 8 & 255L);
			paddedData[index++] = (byte) (bitLength >> 56);
			paddedData[index++] = (byte) (bitLength >> 48 & 255L);
			paddedData[index++] = (byte) (bitLength >> 40 & 255L);
			paddedData[index++] = (byte) (bitLength >> 32 & 255L);
			paddedData[index++] = (byte) (bitLength >> 24 & 255L);
			paddedData[index++] = (byte) (bitLength >> 16 & 255L);
			paddedData[index++] = precedingTrailingByte;
			paddedData[index++] = trailingByte;
			return paddedData;
		}

		private static String toHexString(byte buf[]) {
			String hexString = "";
			for (int index = 0; index < buf.length; index++)
				hexString = hexString + byteToHex(buf[index]);

			return hexString;
		}

		/**
		 * Writes the five state words big-endian, giving 20 bytes.
		 */
		private static byte[] digestBytes(byte in[]) {
			computeDigest(in);
			byte out[] = new byte[20];
			for (int index = 0; index < state.length; index++)
				writeIntBE(state[index], out, index * 4);

			return out;
		}

		private static String digestHex(byte[] in) {
			return toHexString(digestBytes(in));
		}
	}
}
