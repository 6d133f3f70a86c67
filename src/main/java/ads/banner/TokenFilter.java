package ads.banner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;

public class TokenFilter {

	/**
	 * Holds the last filter built or loaded. addKeys and mightContain work on this filter.
	 */
	private BloomFilterIo serializer = new BloomFilterIo();
	private BloomFilter filter = null;

	/*
	 * serialize content and storing to hex string
	 */
	private String serializeFilter(BloomFilter filter) {
		// Returns null if serialization throws, because the catch swallows every error.
		String ret = null;

		ByteArrayOutputStream stream = null;
		try {
			stream = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(stream);
			this.serializer.write(filter, out);
			byte[] bb = stream.toByteArray();
			ret = toHex(bb);
		} catch (Throwable e) {
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
		return ret;
	}

	/**
	 * Writes two lowercase hex digits per byte, so a filter of n bytes becomes a string of 2n
	 * characters.
	 */
	private String toHex(byte[] arr) {
		StringBuilder sb = new StringBuilder();
		for (byte b : arr) {
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}

	/*
	 * build the filter
	 */
	private BloomFilter buildFilter(List<String> keys,
			int expectedNumberOfElements, double fp) {
		BloomFilter ret = BloomFilter.create(expectedNumberOfElements, fp);
		for (String key : keys) {
			// getBytes uses the platform default charset. Keys must encode the same way when built
			// and when checked, or lookups miss.
			ret.add(ByteBuffer.wrap(key.getBytes()));
		}
		return ret;
	}

	/*
	 * populate bytes from hex string; null if the length is odd.
	 */
	private byte[] fromHex(String filterStr) {
		int len = filterStr.length();
		byte[] result = null;
		// An odd length leaves result null. loadFilter then fails on the null array and clears the
		// filter.
		if (len % 2 != 0) {
		} else {
			result = new byte[len / 2];
			char[] input = filterStr.toCharArray();
			for (int i = 0, j = 0; i < input.length; i += 2, j++) {
				StringBuilder b = new StringBuilder(2);
				b.append(input[i]).append(input[i + 1]);
				result[j] = (byte) Integer.parseInt(b.toString(), 16);
			}
		}
		return result;
	}

	/**
	 * add keys to current token.
	 * 
	 * @param keys
	 *            to add in token.
	 * @return String represent current token after add objects.
	 */
	public String addKeys(Collection<String> keys) {
		// Needs a filter from createToken or loadFilter first. Otherwise filter is null and this
		// throws NullPointerException.
		for (String key : keys) {
			filter.add(ByteBuffer.wrap(key.getBytes()));
		}
		return serializeFilter(this.filter);
	}

	/**
	 * create a default token (filter content in hex string).
	 * 
	 * <p>
	 * with false positive rate (<tt>fp</tt>) = 0.0347 and expected maximum
	 * number of element (<tt>expectedNumberOfElements</tt>) = 100.
	 * </p>
	 * 
	 * @param keys
	 *            to build the filter.
	 * @return String of hex string to build the filter.
	 */
	public String createDefaultToken(List<String> keys) {
		return createToken(keys, 100, 0.0347);
	}

	/**
	 * create GLOBAL token. defines its own parameters for false positive rate
	 * and number of elements.
	 * 
	 * @param keys
	 *            words to build the filter.
	 * @param expectedNumberOfElements
	 *            expected number of elements in the filter.
	 * @param fp
	 *            false positive rate, separate by {@code double}
	 * @return String represent the token built from keys, null if error
	 *         happens.
	 */
	public String createToken(List<String> keys, int expectedNumberOfElements,
			double fp) {
		// Returns null on any error. If buildFilter throws, the previous filter is kept.
		String ret = null;
		try {
			this.filter = buildFilter(keys, expectedNumberOfElements, fp);
			ret = serializeFilter(this.filter);
		} catch (Throwable e) {
		}
		return ret;
	}

	/**
	 * load filter from string represents the filter in hex string.
	 * 
	 * @param filterHexString
	 *            expect in hex string format.
	 */
	public void loadFilter(String filterHexString) {
		InputStream stream = null;
		try {
			byte[] arr = fromHex(filterHexString);
			stream = new ByteArrayInputStream(arr);
			DataInputStream inp = new DataInputStream(stream);
			this.filter = this.serializer.read(inp);
		} catch (Throwable e) {
			// On any failure, such as bad hex or truncated data, the filter becomes null.
			// mightContain then always returns false.
			this.filter = null;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (Throwable e) {
				}
			}
		}
	}

	/**
	 * check whether a word exists in filter.
	 * 
	 * of course, bloom filter could return false positive. but at for the
	 * purpose of our project, false positive is acceptable.
	 * 
	 * @param key
	 *            to check.
	 * @return <tt>true</tt> if the word possibly found in the filter;
	 *         <tt>false</tt> if not.
	 */
	public boolean mightContain(String key) {
		// Returns false for a null key or when no filter is loaded.
		boolean ret = false;
		if (this.filter != null && key != null) {
			ByteBuffer key_buffer = ByteBuffer.wrap(key.getBytes());
			ret = this.filter.mightContain(key_buffer);
		}
		return ret;
	}
}
