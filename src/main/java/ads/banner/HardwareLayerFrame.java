/*
 * FrameLayout that, while SlidingLayout.hardwareLayers is on, tracks each resize and posts a
 * LayerReadyRunnable after the next completed draw. onSizeChanged posts a task that raises
 * needsLayer and invalidates. The dispatchDraw that follows sees the flag, posts the notifier and
 * clears the flag, so one resize yields one notification. attached mirrors window attachment and
 * enabled is a plain flag for callers.
 */
package ads.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that uses a hardware layer when SlidingLayout.hardwareLayers is set and signals once the first
 * frame has been drawn after a resize.
 */
class HardwareLayerFrame extends FrameLayout {
    /**
     * Set by the task posted from onSizeChanged and consumed by the next dispatchDraw.
     */
    private boolean needsLayer;
    private boolean resizePending = true;
    boolean attached;
    boolean enabled = true;

    /**
     * The value argument is ignored: enabled is always cleared and false is returned.
     */
    static boolean disableLayer(HardwareLayerFrame frame, boolean value) {
        frame.enabled = false;
        return false;
    }

    public HardwareLayerFrame(Context context) {
        super(context);
        if(SlidingLayout.hardwareLayers) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(SlidingLayout.hardwareLayers && resizePending) {
            // Posting delays raising the flag until the current pass has finished, and invalidate
            // then forces a draw at the new size.
            post(new Runnable() {
                @Override
                public void run() {
                    needsLayer = true;
                    invalidate();
                }
            });
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The flag is cleared right after posting, so later redraws post nothing until the next
        // resize.
        if(needsLayer && SlidingLayout.hardwareLayers) {
            post(new LayerReadyRunnable(this));
            needsLayer = false;
        }
    }
}
