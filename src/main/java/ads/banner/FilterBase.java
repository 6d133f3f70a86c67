/*
 * Holds the hash count that BloomFilter sets and BloomFilterIo writes out.
 */
package ads.banner;

public abstract class FilterBase {
	int hashCount;

	int getHashCount() {
		return this.hashCount;
	}
}
