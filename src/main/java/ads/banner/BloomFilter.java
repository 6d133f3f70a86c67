/*
 * Bloom filter over byte buffers. create sizes the filter through BloomSizing. add sets, and
 * mightContain tests, hashCount bit positions in a PagedBitSet. Both take those positions from
 * computeIndexes, so the same buffer contents map to the same bits. BloomFilterIo reads and writes
 * the hashCount and the bit words.
 */
package ads.banner;

import java.nio.ByteBuffer;

public class BloomFilter extends FilterBase {
	static BloomFilterIo serializer = new BloomFilterIo();

	public PagedBitSet bits;

	BloomFilter(int hashes, PagedBitSet bits) {
		this.hashCount = hashes;
		this.bits = bits;
	}

	/**
	 * Create bloom filter sized for the given number of elements and target
	 * false positive probability.
	 */
	public static BloomFilter create(long numElements,
			double targetFalsePositiveProbability) {
		assert targetFalsePositiveProbability <= 1 : "Invalid p";
		int bitsPerEntry = BloomSizing.sizeFor(numElements);
		BloomParams params = BloomSizing.paramsFor(bitsPerEntry,
				targetFalsePositiveProbability);
		return new BloomFilter(params.hashCount, createBits(numElements,
				params.bitCount));
	}

	private static PagedBitSet createBits(long numElements, int bitsPerEntry) {
		return new PagedBitSet((bitsPerEntry * numElements) + 20);
	}

	/**
	 * Uses double hashing. Two MurmurHash64 passes run over the buffer's remaining bytes, the
	 * second seeded with the first, and give index i = |(hash1 + i*hash2) % size|. Reads are
	 * absolute, so the buffer position is not moved. For example, hash1=10, hash2=3 and size=64
	 * give the indexes 10, 13 and 16.
	 */
	static long[] computeIndexes(ByteBuffer byteBuffer, int hashes, long size) {
		long[] ret = new long[hashes];
		long hash1 = MurmurHash64.hash64(byteBuffer, byteBuffer.position(),
				byteBuffer.remaining(), 0L);
		long hash2 = MurmurHash64.hash64(byteBuffer, byteBuffer.position(),
				byteBuffer.remaining(), hash1);
		for (int i = 0; i < hashes; i++) {
			ret[i] = Math.abs((hash1 + (i * hash2)) % size);
		}
		return ret;
	}

	private long[] getIndexes(ByteBuffer buffer) {
		return computeIndexes(buffer, hashCount, bits.getSize());
	}

	public void add(ByteBuffer ibuffer) {
		long[] b_idx = getIndexes(ibuffer);
		for (long idx : b_idx) {
			bits.setBit(idx);
		}
	}

	/**
	 * Returns at the first clear bit. With a hash count of zero the loop never runs and true is
	 * returned.
	 */
	public boolean mightContain(ByteBuffer ibuffer) {
		boolean ret = true;
		long[] b_idx = getIndexes(ibuffer);
		for (long idx : b_idx) {
			ret = bits.getBit(idx);
			if (ret == false) {
				break;
			}
		}
		return ret;
	}
}
