package ads.banner;

/** Which of a text widget's texts a host's call sets. */
public enum WidgetTextRole {
	MAIN_TEXT, SECONDARY_TEXT, BADGE_TEXT
}
