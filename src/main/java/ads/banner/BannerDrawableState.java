/*
 * Constant state shared by placeholder drawables. Both newDrawable variants ignore any Resources
 * and wrap this same object in a new PlaceholderDrawable, so every drawable built from it sees the
 * same fields.
 */
package ads.banner;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Shared state of PlaceholderDrawable; only width and height are copied between instances.
 */
public final class BannerDrawableState extends Drawable.ConstantState {
    public int changingConfigurations;
    public int width;
    public int height;

    /**
     * Copies only the size. changingConfigurations always starts at zero, and a null source leaves
     * the size at zero as well.
     */
    public BannerDrawableState(BannerDrawableState another) {
        if (another != null) {
            width = another.width;
            height = another.height;
        }
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigurations;
    }

    @Override
    public Drawable newDrawable() {
        return new PlaceholderDrawable(this, (byte) 0);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new PlaceholderDrawable(this, (byte) 0);
    }
}
