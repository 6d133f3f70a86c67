package ads.banner;

/** What a report tells of an offer flow; the value is what the report carries. */
public enum ReportAction {
	REPORT_ACTION_IMPRESSION("impression"),
	REPORT_ACTION_QUIT("quit"),
	REPORT_ACTION_CLICK("click"),
	REPORT_ACTION_NO_THANKS("no_thanks");

	private final String value;

	ReportAction(String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}

	/** The action with this value; an unknown value throws IllegalArgumentException. */
	public static ReportAction fromValue(String value) {
		for (ReportAction action : values()) {
			if (action.value.equals(value)) {
				return action;
			}
		}
		throw new IllegalArgumentException("No report action " + value);
	}
}
