/*
 * Called after parsing or a text change to show or hide views that depend on the text.
 */
package ads.banner;

public interface RefreshableItem {
	void refreshVisibility();
}
