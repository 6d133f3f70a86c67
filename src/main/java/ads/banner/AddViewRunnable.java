/*
 * Adds the given view to the owner's container with the supplied layout params when run. Wrapping
 * the add as a Runnable lets it be posted and executed later.
 */
package ads.banner;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

class AddViewRunnable implements Runnable {
    final AdBanner owner;
    final ViewGroup view;
    final RelativeLayout.LayoutParams params;

    AddViewRunnable(AdBanner owner, ViewGroup view, RelativeLayout.LayoutParams params) {
        this.owner = owner;
        this.view = view;
        this.params = params;
    }

    @Override
    public void run() {
        owner.container.addView(view, params);
    }
}
