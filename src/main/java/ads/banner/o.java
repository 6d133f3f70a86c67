package ads.banner;

/** While a is set, the slider's first-time hint (ftue.show()) and its report are skipped; the peek (showFtue()) still runs. */
public final class o {
	public static boolean a;
}
