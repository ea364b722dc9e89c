/*
 * Derives a token from an app key with the nested SHA-1 code and caches the first result
 * statically. getToken hashes the key and its byte-reversed form, then reverses the second hex
 * digest. It joins both 40-character digests and hashes that 80-character string into 40 uppercase
 * hex characters. The nested class keeps its chaining words and message schedule in static arrays,
 * which every digest call resets and overwrites. process_input_bytes pads the input and runs
 * encrypt on each 64-byte block into digestInt, and getDigestOfBytes reads digestInt back as
 * big-endian bytes.
 */
package com.talsavia.tvpdk.api;

class PtToken {

	/**
	 * Set by the first getToken call. After that, every call returns this value whatever appKey is
	 * passed.
	 */
	private static String TOKEN = null;

	private static String ReverseString(String source) {
		StringBuffer buffer = new StringBuffer(source);
		System.out.println("Reversed String : " + buffer.reverse().toString());
		return buffer.reverse().toString();
	}

	/**
	 * Swaps bytes from both ends toward the middle, so an odd-length middle byte stays put and
	 * "abc" becomes "cba". result serves only as a swap slot. Bytes use the default charset, so a
	 * multi-byte character is reversed byte by byte.
	 */
	private static String ReverseBytes(String source) {
		byte[] strAsByteArray = source.getBytes();
		int length = strAsByteArray.length;

		byte[] result = new byte[length];

		for (int i = 0; i < length / 2; i++) {
			result[i] = strAsByteArray[i];
			strAsByteArray[i] = strAsByteArray[length - 1 - i];
			strAsByteArray[length - 1 - i] = result[i];
		}
		source = new String(strAsByteArray);
		System.out.println("Reversed String : " + source);

		return source;
	}

	public static String getToken(String appKey) {
		if (TOKEN != null) {
			return TOKEN;
		}
		String keyDigest = SHA1.getDigestOfString(appKey.getBytes());
		String reversedKey = ReverseBytes(appKey);
		String reversedKeyDigest = SHA1.getDigestOfString(reversedKey.getBytes());
		// Both digests are ASCII hex, so reversing their bytes reverses their characters.
		String token = keyDigest + ReverseBytes(reversedKeyDigest);
		TOKEN = SHA1.getDigestOfString(token.getBytes());
		return TOKEN;
	}

	private static class SHA1 {
		// 初始化5个int变量，用作SHA-1的初始链接变量.
		private static final int[] abcde = { 0x67452301, 0xefcdab89, 0x98badcfe,
				0x10325476, 0xc3d2e1f0 };

		// 存储SHA-1值
		private static int[] digestInt = new int[5];

		// 用于存储单个字的变量
		private static int[] tmpData = new int[80];

		/**
		 * Resets digestInt to the initial words first, so each digest starts fresh even though the
		 * arrays are shared.
		 */
		private static int process_input_bytes(byte[] bytedata) {
			// 初始化常量.
			System.arraycopy(abcde, 0, digestInt, 0, abcde.length);

			// 格式化输入字节，达到按512倍数位处理
			byte[] newbyte = byteArrayFormatData(bytedata);

			// 获取数组的处理单元个数
			int MCount = newbyte.length / 64;

			// 循环对每个处理单元进行加密处理
			for (int pos = 0; pos < MCount; pos++) {
				// 每个处理单元是16个字（64字节），把当前单元的字节赋给临时数组的前16个字，后续进行处理
				for (int j = 0; j < 16; j++) {
					// Reads big-endian words 0 to 15 of block pos. For pos 1 and j 0, it reads
					// bytes 64 to 67.
					tmpData[j] = byteArrayToInt(newbyte, (pos * 64) + (j * 4));
				}
				// encrypt also zeroes tmpData, so leftover words never leak into the next block.
				encrypt();
			}

			return 20;
		}

		// 格式化输入字节数组，格式化后的数据大小为512位的整数倍
		private static byte[] byteArrayFormatData(byte[] bytedata) {
			// 补0数量
			int zeros = 0;
			// 补位后总位数
			int size = 0;
			// 原始数据长度
			int n = bytedata.length;
			// 模64后的剩余位数
			int m = n % 64;
			// 计算添加0的个数以及添加0后的总长度
			if (m < 56) {
				// For n = 3: m = 3, zeros = 52 and size = 64, which is 3 data bytes, 0x80, 52
				// zeros and 8 length bytes. For n = 60: zeros = 59 and size = 128, because the
				// length no longer fits in the first block.
				zeros = 55 - m;
				size = n - m + 64;
			} else if (m == 56) {
				zeros = 63;
				size = n + 8 + 64;
			} else {
				zeros = 63 - m + 56;
				size = (n + 64) - m + 64;
			}

			// 补位后生成的新数组内容
			byte[] newbyte = new byte[size];

			// 复制数组的前面部分
			System.arraycopy(bytedata, 0, newbyte, 0, n);

			// 获得数组Append数据元素的位置
			int l = n;
			// 补1操作
			newbyte[l++] = (byte) 0x80;
			// 补0操作
			for (int i = 0; i < zeros; i++) {
				newbyte[l++] = (byte) 0x00;
			}

			// 计算数据长度，补数据长度位共8字节，长整型
			long N = (long) n * 8;
			// The bit length goes into the last 8 bytes, most significant byte first. For n = 3
			// the bits are 24, so the final byte is 0x18 and the other seven are zero.
			byte h8 = (byte) (N & 0xFF);
			byte h7 = (byte) ((N >> 8) & 0xFF);
			byte h6 = (byte) ((N >> 16) & 0xFF);
			byte h5 = (byte) ((N >> 24) & 0xFF);
			byte h4 = (byte) ((N >> 32) & 0xFF);
			byte h3 = (byte) ((N >> 40) & 0xFF);
			byte h2 = (byte) ((N >> 48) & 0xFF);
			byte h1 = (byte) (N >> 56);
			newbyte[l++] = h1;
			newbyte[l++] = h2;
			newbyte[l++] = h3;
			newbyte[l++] = h4;
			newbyte[l++] = h5;
			newbyte[l++] = h6;
			newbyte[l++] = h7;
			newbyte[l++] = h8;

			return newbyte;
		}

		private static int f1(int x, int y, int z) {
			return (x & y) | (~x & z);
		}

		private static int f2(int x, int y, int z) {
			return x ^ y ^ z;
		}

		private static int f3(int x, int y, int z) {
			return (x & y) | (x & z) | (y & z);
		}

		private static int CircularShift(int bits, int word) {
			// Rotates left. bits is always 1, 5 or 30 here.
			return (word << bits) | (word >>> (32 - bits)); // witdh 32 bit
		}

		private static void encrypt() {
			// 初始化80个字的临时数组，每个字32位4字节，charArr超过16的部分由以下算法生成。
			for (int j = 16; j <= 79; j++) {
				// Expands the 16 input words into 80. Each new word is the rotated XOR of four
				// earlier ones.
				tmpData[j] = CircularShift(1,
						tmpData[j - 3] ^ tmpData[j - 8] ^ tmpData[j - 14]
								^ tmpData[j - 16]);
			}

			int[] tmpabcde = new int[5];
			for (int i = 0; i < tmpabcde.length; i++) {
				tmpabcde[i] = digestInt[i];
			}

			for (int j = 0; j <= 19; j++) {
				// Each 20-step group uses its own mixing function and additive constant, and f2
				// serves both steps 20 to 39 and 60 to 79. int addition wraps modulo 2^32.
				int tmp = CircularShift(5, tmpabcde[0]) + f1(tmpabcde[1], tmpabcde[2], tmpabcde[3])
						+ tmpabcde[4] + tmpData[j] + 0x5a827999;
				tmpabcde[4] = tmpabcde[3];
				tmpabcde[3] = tmpabcde[2];
				tmpabcde[2] = CircularShift(30, tmpabcde[1]);
				tmpabcde[1] = tmpabcde[0];
				tmpabcde[0] = tmp;
			}

			for (int j = 20; j <= 39; j++) {
				int tmp = CircularShift(5, tmpabcde[0]) + f2(tmpabcde[1], tmpabcde[2], tmpabcde[3])
						+ tmpabcde[4] + tmpData[j] + 0x6ed9eba1;
				tmpabcde[4] = tmpabcde[3];
				tmpabcde[3] = tmpabcde[2];
				tmpabcde[2] = CircularShift(30, tmpabcde[1]);
				tmpabcde[1] = tmpabcde[0];
				tmpabcde[0] = tmp;
			}

			for (int j = 40; j <= 59; j++) {
				int tmp = CircularShift(5, tmpabcde[0]) + f3(tmpabcde[1], tmpabcde[2], tmpabcde[3])
						+ tmpabcde[4] + tmpData[j] + 0x8f1bbcdc;
				tmpabcde[4] = tmpabcde[3];
				tmpabcde[3] = tmpabcde[2];
				tmpabcde[2] = CircularShift(30, tmpabcde[1]);
				tmpabcde[1] = tmpabcde[0];
				tmpabcde[0] = tmp;
			}

			for (int j = 60; j <= 79; j++) {
				int tmp = CircularShift(5, tmpabcde[0]) + f2(tmpabcde[1], tmpabcde[2], tmpabcde[3])
						+ tmpabcde[4] + tmpData[j] + 0xca62c1d6;
				tmpabcde[4] = tmpabcde[3];
				tmpabcde[3] = tmpabcde[2];
				tmpabcde[2] = CircularShift(30, tmpabcde[1]);
				tmpabcde[1] = tmpabcde[0];
				tmpabcde[0] = tmp;
			}

			for (int i = 0; i < tmpabcde.length; i++) {
				// Adds this block's result into the running chaining words, so later blocks build
				// on earlier ones.
				digestInt[i] = digestInt[i] + tmpabcde[i];
			}

			for (int i = 0; i < tmpData.length; i++) {
				tmpData[i] = 0;
			}
		}

		/**
		 * 以下为工具类静态方法，方法名基本反映功能。
		 *
		 * @param byteArray
		 * @return
		 */
		private static String byteArrayToHexString(byte[] byteArray) {
			String strDigest = "";
			for (int i = 0; i < byteArray.length; i++) {
				strDigest += byteToHexString(byteArray[i]);
			}
			return strDigest;
		}

		private static byte[] getDigestOfBytes(byte[] byteData) {
			process_input_bytes(byteData);
			byte[] digest = new byte[20];
			// Five 32-bit words of 4 bytes each fill the 20-byte digest.
			for (int i = 0; i < digestInt.length; i++) {
				intToByteArray(digestInt[i], digest, i * 4);
			}
			return digest;
		}

		private static String getDigestOfString(byte[] byteData) {
			return byteArrayToHexString(getDigestOfBytes(byteData));
		}

		private static int byteArrayToInt(byte[] byteData, int startPos) {
			// Masking with 0xff stops sign extension, so byte 0x80 contributes 128 rather than
			// -128.
			int rs = ((byteData[startPos] & 0xff) << 24)
					| ((byteData[startPos + 1] & 0xff) << 16)
					| ((byteData[startPos + 2] & 0xff) << 8)
					| (byteData[startPos + 3] & 0xff);
			return rs;
		}

		private static void intToByteArray(int intValue, byte[] byteData,
				int startPos) {
			byteData[startPos] = (byte) (intValue >>> 24);
			byteData[startPos + 1] = (byte) (intValue >>> 16);
			byteData[startPos + 2] = (byte) (intValue >>> 8);
			byteData[startPos + 3] = (byte) intValue;
		}

		private static String byteToHexString(byte ib) {
			char[] Digit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
					'A', 'B', 'C', 'D', 'E', 'F' };
			char[] ob = new char[2];
			// ib >>> 4 shifts a sign-extended int, and the mask keeps only the high nibble. Byte
			// 0xAB gives "AB".
			ob[0] = Digit[(ib >>> 4) & 0X0F];
			ob[1] = Digit[ib & 0X0F];
			String s = new String(ob);
			return s;
		}

	}

}
