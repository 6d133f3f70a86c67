/*
 * Immutable pair of a string value and an enabled flag, both fixed at construction.
 */
package ads.banner;

public final class ValueFlag {
	private final String value;
	private final boolean enabled;

	public ValueFlag(final String value, final boolean enabled) {
		this.value = value;
		this.enabled = enabled;
	}

	public final String getValue() {
		return value;
	}

	public final boolean isEnabled() {
		return enabled;
	}
}
