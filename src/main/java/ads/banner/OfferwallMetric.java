/*
 * Enumerates three offer-wall timing metrics, each pairing the category offerwall with its own
 * metric name; the getters return both strings unchanged.
 */
package ads.banner;

public enum OfferwallMetric {
    OFFERWALL_TIME_TO_READY("offerwall", "time_to_ready"),
    OFFERWALL_IMPRESSION_TO_CLICK("offerwall", "impression_to_click"),
    OFFERWALL_CLICK_TO_START("offerwall", "click_to_start");

    private String category;
    private String metricName;

    OfferwallMetric(String category, String metricName) {
	this.category = category;
	this.metricName = metricName;
    }

    public final String getCategory() {
	return category;
    }

    public final String getMetricName() {
	return metricName;
    }
}
