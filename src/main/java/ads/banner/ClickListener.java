/*
 * Forwards every click on the attached view to b() on the owning K instance.
 */
package ads.banner;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    final K    owner;

    public ClickListener(K owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.b();
    }
}
