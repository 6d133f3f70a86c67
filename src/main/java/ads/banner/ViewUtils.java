package ads.banner;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

/** The ads' view helpers: AdViewFactory's views, dp conversions, a touch blocker and text decorations. */
public class ViewUtils extends AdViewFactory {

	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int pxToDp(Context context, int px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** A transparent view filling its parent that takes every tap, so nothing under it gets one. */
	public static View createEmptyView(Context context) {
		View view = new View(context);
		view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.setClickable(true);
		return view;
	}

	/** Applies an ItemStyle decoration: "BOLD", "ITALIC", "UNDERLINE", joined by commas, or empty. */
	public static void applyTextDecoration(TextView view, String decoration) {
		String names = decoration == null ? "" : decoration.toUpperCase(Locale.US);
		int style = (names.contains("BOLD") ? Typeface.BOLD : 0) | (names.contains("ITALIC") ? Typeface.ITALIC : 0);
		view.setTypeface(Typeface.DEFAULT, style);
		int flags = view.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG;
		view.setPaintFlags(names.contains("UNDERLINE") ? flags | Paint.UNDERLINE_TEXT_FLAG : flags);
	}
}
