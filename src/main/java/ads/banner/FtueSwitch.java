package ads.banner;

/** While suppressed is set, the slider's first-time hint (ftue.show()) and its report are skipped; the peek (showFtue()) still runs. */
public final class FtueSwitch {
	public static boolean suppressed;
}
