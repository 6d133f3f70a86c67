package ads.banner;

/** While a is set, the slider's first-time peek and its report are skipped. */
public final class o {
	public static boolean a;
}
