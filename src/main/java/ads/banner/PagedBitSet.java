package ads.banner;

import java.io.Serializable;

/**
 * partitioned bit set: used paged allocation of long array, keep tracks the bit
 * as integer index.
 */
public class PagedBitSet implements Serializable {
	protected long[][] pages;
	protected int wordCount;
	private final int pageCount;

	public PagedBitSet() {
		this(64L);
	}

	public PagedBitSet(long numBits) {
		this(numBits, true);
	}

	public PagedBitSet(long numBits, boolean withData) {
		this.wordCount = wordCountFor(numBits);
		// Pages are 4096 words each. A nonzero remainder becomes a shorter last page. Example:
		// 5000 words give pages of 4096 and 904.
		int remainder = wordCount % 4096;
		int pages = wordCount / 4096;
		this.pageCount = pages + (remainder == 0 ? 0 : 1);
		this.pages = new long[this.pageCount][];
		// With withData false the page slots stay null until filled by the caller.
		if (withData) {
			for (int i = 0; i < pages; i++) {
				this.pages[i] = new long[4096];
			}
			if (remainder != 0) {
				this.pages[this.pages.length - 1] = new long[remainder];
			}
		}
	}

	/**
	 * <code>words</code> count of current instance (1 <code>word</code> = 64
	 * <code>bits</code>).
	 * 
	 * Number of words (elements of the long[] array) required to represent at
	 * least {@code numBits} bits.
	 * 
	 * @param numBits
	 *            required capacity of the bitpage, in bits.
	 * @return number of words required to hold a bitpage.
	 */
	public static int wordCountFor(long numBits) {
		// Rounds up to whole 64-bit words: 64 bits give 1 word, 65 bits give 2.
		return (int) ((numBits - 1 >>> 6) + 1);
	}

	/**
	 * the number of <code>bits</code> currently in the <code>pages</code>.
	 * 
	 * <p>
	 * the index of the <code>bit</code> should not exceed this number.
	 * </p>
	 * 
	 * @return number of <code>bits</code> allocated on this instance.
	 */
	public long getSize() {
		return getCapacity();
	}

	/**
	 * ensure number of words does not grow.
	 * 
	 * @param needed
	 *            number of words required.
	 * @throws AssertionError
	 *             if more words are needed than currently held.
	 */
	public void checkWordCount(int needed) {
		// Only checked when assertions are enabled.
		assert needed <= wordCount : "Growing of paged bitset is not supported";
	}

	/**
	 * return the number of <code>bits</code>.
	 * 
	 * 
	 * @return number of <code>bits</code> allocated on this instance.
	 */
	public long getCapacity() {
		// Always a multiple of 64, so it can be larger than the numBits asked for.
		return ((long) wordCount) << 6;
	}

	/**
	 * set one <code>bit</code> in the position pointed by <code>bitIndex</code>.
	 * 
	 * @param bitIndex
	 *            0-based offset index in the paged array.
	 */
	public void setBit(long bitIndex) {
		int wordNo = ensureWordIndex(bitIndex);
		int idx_pages = wordNo / 4096;
		int idx_pages_bit = wordNo % 4096;
		// Java masks the shift count to its low 6 bits, so this sets the bit bitIndex mod 64
		// within the word.
		pages[idx_pages][idx_pages_bit] |= 1L << bitIndex;
	}

	/**
	 * get the underlying page of data.
	 * 
	 * @param indx
	 *            index of the page.
	 * @return specified memory page.
	 */
	public long[] getPage(int indx) {
		return pages[indx];
	}

	/**
	 * total number of words used in current bit set.
	 * 
	 * @return number of long words.
	 */
	public int getWordCount() {
		return wordCount;
	}

	/**
	 * ensure indexed <code>bit</code> could be set.
	 * 
	 * @param bitIndex
	 *            of the bit in array.
	 * @return array index of the array to hold <code>bitIndex</code>.
	 */
	protected int ensureWordIndex(long bitIndex) {
		// The bit index divided by 64 gives the word number.
		int wordNo = (int) (bitIndex >> 6);
		if (wordNo >= wordCount) {
			// Growing is rejected by the assertion in checkWordCount.
			ensureBitCapacity(bitIndex + 1);
			wordCount = wordNo + 1;
		}
		return wordNo;
	}

	/**
	 * @return the number of words in one page. one word could hold 64 bits.
	 */
	public int getPageSize() {
		return 4096;
	}

	/**
	 * check whether we can reuse current storage for the <code>bits</code>
	 * specified.
	 * 
	 * @param bits
	 *            the capacity requested, in bits.
	 * @throws AssertionError
	 *             if the storage would have to grow.
	 */
	public void ensureBitCapacity(long bits) {
		checkWordCount(wordCountFor(bits));
	}

	/**
	 * total number of pages used by current bit set.
	 * 
	 * @return number of pages currently used by this instance.
	 */
	public int getPageCount() {
		return this.pageCount;
	}

	/**
	 * return bits at the index specified
	 * 
	 * if and only if the bit exists at <tt>bitIndex</tt> exists and set.
	 * 
	 * @param bitIndex
	 *            the bit index to check.
	 * 
	 * @return <code>true</code> if and only if specified bit is set.
	 */
	public boolean getBit(long bitIndex) {
		boolean ret = false;
		int wordNo = (int) (bitIndex >> 6);
		// A bit beyond the last word reads as false instead of throwing.
		if (wordNo < wordCount) {
			int idx_pages = wordNo / 4096;
			int idx_pages_bit = (wordNo % 4096);
			ret = ((pages[idx_pages][idx_pages_bit] & (1L << bitIndex)) != 0);
		}
		return ret;
	}
}
