/*
 * An immutable request parameter that keeps its name and value exactly as the constructor receives
 * them.
 */
package ads.banner;

/** One request parameter. */
public class NameValue {
	private final String name;
	private final String value;

	public NameValue(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
