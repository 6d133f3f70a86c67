package ads.banner;

import android.content.Context;
import android.view.View;

/** The small mark under a row's title (ItemView): a plain amber bar, as no art for it is given. */
public class ActionButton extends View {
	public ActionButton(Context context) {
		super(context);
		setBackgroundColor(0xFFFFB300);
		setMinimumWidth(ViewUtils.dpToPx(context, 48));
		setMinimumHeight(ViewUtils.dpToPx(context, 10));
	}
}
