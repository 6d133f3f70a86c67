package ads.banner;

import java.util.List;

/**
 * map source contract.
 */
public interface NameValueSource {
	/**
	 * read map source.
	 * 
	 * @return {@code List<NameValue>} represent map source read.
	 * @throws RequestException
	 *             if fail to read map source.
	 */
	List<NameValue> getNameValueMap() throws RequestException;
}
