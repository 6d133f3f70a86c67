package ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AdViewFactory
{
	public static View createLoadingView(Context context)
	{

		// Density is used to convert dp to pixels with rounding. For example, at density 1.5, 8dp
		// becomes (int)(12 + 0.5) = 12px.
		float d = context.getResources().getDisplayMetrics().density;

		//linear layout to hold the loading elements.
		LinearLayout ll = new LinearLayout(context);

		
		//rounded background for the linear layout
		RoundedBackgroundShape shape = new RoundedBackgroundShape();
		ShapeDrawable drawable = new ShapeDrawable();
		drawable.setShape(shape);
		// The alpha is 0xd0, so the background is mostly opaque black.
		drawable.getPaint().setColor(0xd0000000);


		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		ll.setLayoutParams(layoutParams);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setBaselineAligned(false);
		// setBackgroundDrawable is the older API name and is kept so the code runs on early
		// platform versions.
		ll.setBackgroundDrawable(drawable);
		int dp8 = (int)(8 * d + 0.5f);
		int dp10 = (int)(10 * d + 0.5f);
		ll.setPadding(dp8, dp10, dp8, dp10);
		

		//Progress bar.
		ProgressBar progressBar = new ProgressBar(context);
		android.widget.LinearLayout.LayoutParams pbLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int dp12 = (int)(12 * d + 0.5f);
		pbLayoutParams.setMargins(0, 0, dp12, 0);
		progressBar.setLayoutParams(pbLayoutParams);
		// The max only matters for determinate mode; the default spinner ignores it.
		progressBar.setMax(10000);

		//TextView. configured as a vertically centered display text view
		TextView textView = new TextView(context);
		// configure TextView
		android.widget.LinearLayout.LayoutParams txtLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A full-width text view with vertical centering lines up with the spinner's middle.
		txtLayoutParams.gravity = Gravity.CENTER_VERTICAL;

		textView.setLayoutParams(txtLayoutParams);
		textView.setText("Loading...");

		ll.addView(progressBar);
		ll.addView(textView);

		return ll;
		
	}
	
	/**
	 * Stacks the title, a 3dp divider, and the two web views vertically. The callers pass in both
	 * web views, and this method attaches them to the new layout.
	 */
	public static View createWebPageView(Context context, String title, WebView bodyView, WebView footerView) {
		LinearLayout ll = new LinearLayout(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.setMargins(0,0,0,0);
		ll.setLayoutParams(layoutParams);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(0,0,0,0);
		ll.setBackgroundColor(Color.BLACK);

		float d = context.getResources().getDisplayMetrics().density;

		TextView tv = new TextView(context);
		tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		int lm = (int)(2 * d + 0.5f);
		int tm = (int)(9 * d + 0.5f);
		int rm = (int)(2 * d + 0.5f);
		int bm = (int)(9 * d + 0.5f);
		tv.setPadding(lm, tm, rm, bm);
		tv.setText(title);
		tv.setTextSize(18);
		tv.setTextColor(Color.BLACK);
		tv.setBackgroundColor(0xffe6e6e6);
		tv.setGravity(Gravity.CENTER);
		
		Drawable drawable = null;
		try {
			// If the icon lookup fails, the title is shown with no icon.
			drawable = context.getPackageManager().getApplicationIcon(context.getPackageName());
		} catch (Exception e) {
			// ignore
		}
		tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		
		View view_title = new View(context);
		int height = (int)(3 * d + 0.5f);
		view_title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height));
		view_title.setBackgroundColor(0xffcccccc);
		
		// Height 0 with weight 1 lets the first web view take all the space the other children
		// leave.
		android.widget.LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  0, 1);
		bodyParams.setMargins(0,0,0,0);
		bodyView.setLayoutParams(bodyParams);
		bodyView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		bodyView.setPadding(0,0,0,0);
		
		// The second web view is sized to its content, so it sits under the first one.
		android.widget.LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		footerParams.setMargins(0,0,0,0);
		footerView.setLayoutParams(footerParams);
		footerView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		footerView.setPadding(0,0,0,0);
		
		ll.addView(tv);
		ll.addView(view_title);
		ll.addView(bodyView);
		ll.addView(footerView);
		
		return ll;
	}
}
