/*
 * Holds the display data of one ad unit. The title, subtitle, priority and limit are set at
 * construction, and the enabled and visible flags start as true and false and can be changed later
 * through setters.
 */
package ads.banner;

public class AdUnitInfo {

    private String title;
    private String subtitle;
    private boolean enabled = true;
    private boolean visible = false;
    /**
     * Priority is stored but has no getter here, so only this class can read it.
     */
    private int priority = 0;
    private int limit = 0;

	public AdUnitInfo(String title, String subtitle, int priority, int limit) {

		this.title = title;
		this.subtitle = subtitle;
		this.priority = priority;
		this.limit = limit;
	}

	public String getTitle() {
		return title;
	}

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

	public String getSubtitle() {
		return subtitle;
	}

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getVisible() {
        return visible;
    }

    public int getLimit() {
        return limit;
    }
}
