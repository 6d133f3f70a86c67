package ads.banner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Asks the user to rate the app once it has been launched often enough over a long enough time,
 * unless the user opted out.
 */
public class RateDialog {
	/** Launches that must have been counted before the dialog shows. */
	static final int LAUNCHES_UNTIL_PROMPT = 5;
	/** Time since the first launch (or the last "later") before the dialog shows: three days. */
	static final long MILLIS_UNTIL_PROMPT = 3L * 24 * 60 * 60 * 1000;

	final Context ctx;
	final SharedPreferences prefs;

	public RateDialog(Context context) {
		ctx = context;
		prefs = context.getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
	}

	/** Counts this launch and shows the dialog when it is due. */
	public void appLaunched() {
		if (prefs.getBoolean("not_show_again", false)) {
			return;
		}
		int launches = prefs.getInt("launch_counter", 0) + 1;
		long firstLaunch = prefs.getLong("first_launch", 0);
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
		}
		prefs.edit().putInt("launch_counter", launches).putLong("first_launch", firstLaunch).commit();
		if (launches >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstLaunch + MILLIS_UNTIL_PROMPT) {
			show();
		}
	}

	void show() {
		View view = LayoutInflater.from(ctx).inflate(LayoutRes.dialog, null);
		((ImageView) view.findViewById(IdRes.imageView1)).setImageDrawable(ctx.getApplicationInfo().loadIcon(ctx.getPackageManager()));
		((TextView) view.findViewById(IdRes.app_title)).setText(StringRes.app_name);
		CheckBox doNotShow = (CheckBox) view.findViewById(IdRes.do_not_show);
		AlertDialog dialog = new AlertDialog.Builder(ctx)
				.setView(view)
				.setPositiveButton("Rate now", new MarketClickListener(this))
				.setNegativeButton("Later", new NotShowAgainClickListener(this, doNotShow))
				.create();
		dialog.getWindow().getAttributes().windowAnimations = StyleRes.DialogAnimation;
		dialog.show();
	}
}
