package ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Banner that shows a small image and, on tap, slides out a wider one for four seconds before
 * sliding back.
 */
public class SlidingAdView extends RelativeLayout {
    private ImageView smallImage;
    private ImageView largeImage;
    private RelativeLayout container;
    private AdInfoConfig configSource;
    private ImageResource smallResource;
    private ImageResource largeResource;
    private AdPosition positionSetting;
    private InAppAdType placement;
    private View.OnClickListener clickListener = new ExpandClickListener(this);
    private View.OnClickListener infoClickListener = null;
    private AdSize size = AdSize.LARGE;
    boolean expanded = false;
    private Handler handler = new Handler();
    private Runnable collapseTask = new AutoCollapseRunnable(this);

    public SlidingAdView(Context context, AdSize size, InAppAdType placement, AdSettings settings) {
        super(context);

        this.placement = placement;

        setup(size, settings);
    }

    /**
     * Clicks on the collapsed view expand it; the small image is added before the large one is
     * removed so the container is never empty.
     */
    final void showCollapsed() {
        container.setOnClickListener(clickListener);

        LayoutParams params = new LayoutParams(ViewUtils.dpToPx(getContext(), smallResource.getWidth()), ViewUtils.dpToPx(this.getContext(), smallResource.getHeight()));
        params.setMargins(0, 0, 0, 0);
        smallImage.setPadding(0, 0, 0, 0);

        positionSetting.applyRules(params);

        container.addView(smallImage, params);
        container.removeView(largeImage);
    }

    final void expand() {
        // Clearing first keeps the small image from staying under the large one.
        container.removeAllViews();
        container.setOnClickListener(infoClickListener);

        ImageResource smallInfoResource = configSource.getImageResource(size.getInfoSize());
        ImageResource largeInfoResource = configSource.getImageResource(size.getInfoSizeExtended());

        container.getLayoutParams().width = ViewUtils.dpToPx(getContext(), largeInfoResource.getWidth());
        // Only the height is scaled; the width stays at the unscaled extended size.
        container.getLayoutParams().height = ViewUtils.dpToPx(getContext(), (int)(largeInfoResource.getHeight() * configSource.getScale()));

        LayoutParams params = new LayoutParams(ViewUtils.dpToPx(getContext(), largeInfoResource.getWidth()), ViewUtils.dpToPx(getContext(), largeInfoResource.getHeight()));
        params.setMargins(0, 0, 0, 0);
        largeImage.setPadding(0, 0, 0, 0);

        positionSetting.applyRules(params);

        int delta = largeInfoResource.getWidth() - smallInfoResource.getWidth();
        // getSide gives the direction; for example widths 100 and 40 with side -1 start the image
        // 60 dp off to the left so it slides in toward its anchor.
        int shift = positionSetting.getSide() * delta;

        TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE, ViewUtils.dpToPx(getContext(), shift), Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        anim.setDuration(800);
        largeImage.setAnimation(anim);

        container.addView(largeImage, params);

        expanded = true;

        // Collapse again automatically after a few seconds
        handler.removeCallbacks(collapseTask);
        handler.postDelayed(collapseTask, 4000);
    }

    final void collapse() {
        int delta = largeResource.getWidth() - smallResource.getWidth();
        int shift = positionSetting.getSide() * delta;

        // Mirrors expand: moves the container by the width difference, then CollapseEndListener
        // restores the small image.
        TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, ViewUtils.dpToPx(getContext(), shift), Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        anim.setDuration(800);
        anim.setAnimationListener(new CollapseEndListener(this));
        container.startAnimation(anim);
    }

    protected void setup(AdSize size, AdSettings settings) {
        setSize(size);
        configSource = AdBanner.getConfig(getContext());
        smallResource = configSource.getImageResource(size.getInfoSize());
        largeResource = configSource.getImageResource(size.getInfoSizeExtended());

        // An explicit position in settings overrides the per-placement default from the stored
        // config.
        if (settings.isPositioned()) {
            positionSetting = settings.getPosition();
        } else {
            positionSetting = configSource.getPositionConfig().getPosition(placement);
        }

        smallImage = new ImageView(getContext());
        largeImage = new ImageView(getContext());

        smallImage.setImageBitmap(smallResource.getBitmap(getContext()));
        largeImage.setImageBitmap(largeResource.getBitmap(getContext()));

        container = new RelativeLayout(getContext());

        LayoutParams params = new LayoutParams(ViewUtils.dpToPx(getContext(), (int)(smallResource.getWidth() * configSource.getScale())), ViewUtils.dpToPx(getContext(), (int)(smallResource.getHeight() * configSource.getScale())));

        container.setBackgroundColor(Color.TRANSPARENT);
        // Must run after the images and container exist, since it adds smallImage to container.
        showCollapsed();
        this.addView(container, params);
    }

    protected void setOnInfoClickListener(View.OnClickListener listener) {
        this.infoClickListener = new InfoClickListener(this, listener);
    }

    public void setSize(AdSize size) {
        this.size = size;
    }
}
