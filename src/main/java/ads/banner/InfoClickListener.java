/*
 * Wraps a caller's listener for the expanded banner: it marks the view collapsed and starts the
 * collapse animation before it forwards the click.
 */
package ads.banner;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
    final SlidingAdView owner;
    final View.OnClickListener listener;

    InfoClickListener(SlidingAdView owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Clearing expanded first turns the still-pending auto-collapse task into a no-op.
        this.owner.expanded = false;
        this.owner.collapse();
        this.listener.onClick(view);
    }
}
