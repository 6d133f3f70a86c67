package ads.banner;

import android.content.Context;

import java.util.Collection;
import java.util.List;

public class TokenManager {

	/**
	 * One filter is shared by every call. createToken and sample replace it, and addKeyToToken and
	 * contains read it.
	 */
	private TokenFilter tokenFilter = new TokenFilter();

	/**
	 * add keys to current token.
	 * 
	 * @param key
	 *            to add to the token.
	 * @return String represent token in hex format after adding keys.
	 */
	public String addKeyToToken(Collection<String> key) {
		// Needs a token created or loaded first, because TokenFilter.addKeys has no filter
		// otherwise.
		return tokenFilter.addKeys(key);
	}

	/**
	 * check whether a package name might be in the token.
	 * 
	 * @param pkg
	 *            package name.
	 * @return true if app is possibly in the token, false if not.
	 */
	public boolean contains(String pkg) {
		return tokenFilter.mightContain(pkg);
	}

	/**
	 * get package names from device , and return default token that they might
	 * contain.
	 * 
	 * @param context
	 *            application context.
	 * @return String represent default token that might contain installed apps.
	 */
	public String createToken(Context context) {
		// Uses up to 100 non-system packages, which matches the 100-element default token.
		List<String> pkgNames = InstalledPackages.getPackageNames(context);
		return tokenFilter.createDefaultToken(pkgNames);
	}

	/**
	 * read hexadecimal representation of filter content and build filter into
	 * token.
	 * 
	 * @param tokenStr
	 *            string of token in hex format.
	 */
	public void getTokenFromString(String tokenStr) {
		// A malformed string leaves no filter, so contains then returns false.
		tokenFilter.loadFilter(tokenStr);
	}

	/**
	 * creates a bloom filter based on the {@code List<String>} input and a
	 * maximum of 100 elements using a fault probability of 0.0347.
	 * 
	 * @param keys
	 *            to add to the token.
	 * @return String of hex string to build the filter built by keys.
	 */
	public String sample(List<String> keys) {
		return tokenFilter.createDefaultToken(keys);
	}

	/**
	 * creates a bloom filter based on the List<String> input and a maximum of
	 * maximumSize elements using a fault probability of desiredErrorRate.
	 * 
	 * @param keys
	 *            to add to the token.
	 * @param maximumSize
	 *            maximum number of elements for look up.
	 * @param desiredErrorRate
	 *            error rate, in double.
	 * @return String represent token created from keys.
	 */
	public String sampleGlobalToken(List<String> keys, int maximumSize,
			double desiredErrorRate) {
		return tokenFilter.createToken(keys, maximumSize, desiredErrorRate);
	}
}
