package ads.banner;

/**
 * Sizes a bloom filter from the usual estimate: with k hashes and b bits per element the false
 * positive rate is (1 - e^(-k/b))^k, lowest at k = b ln 2.
 */
final class BloomSizing {
	private static final int MAX_BITS_PER_ELEMENT = 20;

	/** The most bits per element allowed for n elements, so that the bit count stays an int. */
	static int sizeFor(long numElements) {
		long cap = (Integer.MAX_VALUE - 20L) / Math.max(1L, numElements);
		return (int) Math.max(1L, Math.min(MAX_BITS_PER_ELEMENT, cap));
	}

	/** The fewest bits per element (up to the given maximum) that reach the target rate. */
	static BloomParams paramsFor(int maxBitsPerElement, double targetFalsePositiveProbability) {
		for (int bits = 1; bits < maxBitsPerElement; bits++) {
			if (falsePositiveRate(bits, hashesFor(bits)) <= targetFalsePositiveProbability) {
				return new BloomParams(hashesFor(bits), bits);
			}
		}
		return new BloomParams(hashesFor(maxBitsPerElement), maxBitsPerElement);
	}

	private static int hashesFor(int bitsPerElement) {
		return Math.max(1, (int) Math.round(bitsPerElement * Math.log(2)));
	}

	private static double falsePositiveRate(int bitsPerElement, int hashes) {
		return Math.pow(1 - Math.exp(-(double) hashes / bitsPerElement), hashes);
	}
}
