/*
 * Serializes a BloomFilter as an int hash count, an int word count, then every 64-bit word, page
 * by page. read rebuilds a PagedBitSet of that many words and fills it in the same order.
 */
package ads.banner;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class BloomFilterIo {

	public BloomFilter read(DataInput in) throws IOException {
		int hashes = in.readInt();
		long numLongs = in.readInt();
		// Shifting by 6 turns words into bits. For example, 3 words give 192 bits, which the bit
		// set allocates as 3 words.
		PagedBitSet pbs = new PagedBitSet(numLongs << 6);
		int pageSize = pbs.getPageSize();
		int pageCount = pbs.getPageCount();
		for (int p = 0; p < pageCount; p++) {
			long[] dataPage = pbs.getPage(p);
			for (int j = 0; j < pageSize; j++) {
				// The last page can be shorter than 4096 words, so the countdown, not pageSize,
				// ends the copy.
				if (numLongs-- > 0)
					dataPage[j] = in.readLong();
				else
					break;
			}
		}
		return new BloomFilter(hashes, pbs);
	}

	public void write(BloomFilter bf, DataOutput out) throws IOException {
		int longLength = bf.bits.getWordCount();
		int pageSize = bf.bits.getPageSize();
		int pageCount = bf.bits.getPageCount();
		out.writeInt(bf.getHashCount());
		out.writeInt(longLength);
		for (int p = 0; p < pageCount; p++) {
			long[] dataPage = bf.bits.getPage(p);
			for (int j = 0; j < pageSize; j++) {
				if (longLength-- > 0)
					out.writeLong(dataPage[j]);
				else
					break;
			}
		}
	}
}
