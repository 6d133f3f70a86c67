package ads.banner;

/** Hashes per key and bits per element of a bloom filter (BloomSizing.paramsFor). */
class BloomParams {
	final int hashCount;
	final int bitCount;

	BloomParams(int hashCount, int bitCount) {
		this.hashCount = hashCount;
		this.bitCount = bitCount;
	}
}
