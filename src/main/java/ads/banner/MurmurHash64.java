/*
 * 64-bit MurmurHash over a ByteBuffer range using absolute reads. Little-endian 8-byte blocks are
 * mixed into the state, a fall-through switch folds in a tail of 1 to 7 bytes, and a final shift,
 * multiply, shift spreads the bits. Only the low 32 bits of the seed take part.
 */
package ads.banner;

import java.nio.ByteBuffer;

public class MurmurHash64 {

	public static long hash64(ByteBuffer buf, int offset, int length, long seed) {
		final long m = 0xc6a4a7935bd1e995L;
		final int r = 47;

		// The seed is masked to 32 bits, so BloomFilter's second pass, seeded with hash1, depends
		// only on the low half of hash1.
		long h = (seed & 0xffffffffl) ^ (length * m);

		int length8 = length / 8;
		// For example, length 13 gives one full block and a 5-byte tail.
		for (int i = 0; i < length8; i++) {
			final int i8 = i * 8;
			long k = ((long) buf.get(offset + i8 + 0) & 0xffL)
					+ (((long) buf.get(offset + i8 + 1) & 0xffL) << 8)
					+ (((long) buf.get(offset + i8 + 2) & 0xffL) << 16)
					+ (((long) buf.get(offset + i8 + 3) & 0xffL) << 24)
					+ (((long) buf.get(offset + i8 + 4) & 0xffL) << 32)
					+ (((long) buf.get(offset + i8 + 5) & 0xffL) << 40)
					+ (((long) buf.get(offset + i8 + 6) & 0xffL) << 48)
					+ (((long) buf.get(offset + i8 + 7) & 0xffL) << 56);

			k *= m;
			k ^= k >>> r;
			k *= m;

			h ^= k;
			h *= m;
		}

		// Cases have no break. A 5-byte tail runs cases 5 down to 1, xoring tail bytes 4 to 0 at
		// shifts 32 to 0, then multiplies once.
		switch (length % 8) {
		case 7:
			h ^= (long) buf.get(offset + length - (length % 8) + 6) << 48;
		case 6:
			h ^= (long) buf.get(offset + length - (length % 8) + 5) << 40;
		case 5:
			h ^= (long) buf.get(offset + length - (length % 8) + 4) << 32;
		case 4:
			h ^= (long) buf.get(offset + length - (length % 8) + 3) << 24;
		case 3:
			h ^= (long) buf.get(offset + length - (length % 8) + 2) << 16;
		case 2:
			h ^= (long) buf.get(offset + length - (length % 8) + 1) << 8;
		case 1:
			h ^= (long) buf.get(offset + length - (length % 8));
			h *= m;
		}

		h ^= h >>> r;
		h *= m;
		h ^= h >>> r;

		return h;
	}
}
