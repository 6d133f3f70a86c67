/*
 * Embeds a SliderMenuPanel's content in a container when run, so it can be posted to the UI
 * thread. It clears the container, pads its top by the panel's topPadding for that container, adds
 * viewToEmbed to fill it and then makes the panel's own layout fill its parent.
 */
package ads.banner;

import android.view.ViewGroup;

public final class ViewEmbedRunnable implements Runnable {
    final SliderMenuPanel view;
    final ViewGroup     container;

    public ViewEmbedRunnable(SliderMenuPanel v, ViewGroup container) {
        this.view = v;
        this.container = container;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Clearing first keeps repeated runs from stacking copies of the embedded view.
        container.removeAllViews();
        container.setPadding(0,
                view.topPadding(container), 0,
                0);
        container.addView(view.viewToEmbed(), params);
        // The panel's existing layout params are changed in place and set back, so the panel must
        // already have layout params, which it gets from being added to a parent.
        ViewGroup.LayoutParams outerParams = view.getLayoutParams();
        outerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        outerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(outerParams);
    }
}
