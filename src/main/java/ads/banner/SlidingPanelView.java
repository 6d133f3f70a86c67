/*
 * Implements a sliding layout whose menu sits on the right edge, with the content offset running
 * from 0 when closed to -menuSize when open. setOffset moves the content, either by translation or
 * by relayout, and moves the menu through applyOffset. The draw hooks paint a shadow, a scrim that
 * fades as the panel opens, and a handle bitmap beside the active view. The touch hooks start
 * drags from a right-edge strip or the content area and clamp the offset. On release the panel
 * animates open or closed according to the direction of the velocity.
 */
package ads.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;

@SuppressLint("NewApi")
final class SlidingPanelView extends SlidingLayout {
    SlidingPanelView(final Activity aContext, final int aResLayout) {
        super(aContext, aResLayout);

    }



    @Override
    public final void open(final boolean aAnimate) {
        animateOffsetTo(-menuSize, 0, aAnimate);
    }

    @Override
    public final void close(final boolean aAnimate) {
        animateOffsetTo(0, 0, aAnimate);
    }

    @Override
    public final void rebuildShadow(final int aOrientation) {
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFF000000, 0x00000000});
        super.invalidate();
    }

    @Override
    protected final void onLayout(final boolean aIsChanged, final int aLeft, final int aTop, final int aRight, final int aBottom) {
        final int vWidth = aRight - aLeft;
        final int vHeight = aBottom - aTop;
        final int vHandleOffsetX = (int) offsetPixels;
        // The menu is always laid out in the rightmost menuSize pixels; only the content moves.
        menuContainer.layout(vWidth - menuSize, 0, vWidth, vHeight);

        applyOffset(vHandleOffsetX);


        // With translation the content keeps full bounds and the offset comes from setTranslationX
        // in setOffset; otherwise the offset is part of the layout position.
        if (useTranslation) {
            contentContainer.layout(0, 0, vWidth, vHeight);
        } else {
            contentContainer.layout(vHandleOffsetX, 0, vWidth + vHandleOffsetX, vHeight);
        }
    }

    /**
     * Moves the menu panel along with the given content offset.
     *
     * @param aHandleOffsetX The current content offset (0 when closed)
     */
    private void applyOffset(final int aHandleOffsetX) {
        // Also guards the division by menuSize below.
        if ((!offsetMenu) || (menuSize == 0)) {
            return;
        }

        final int vWidth = menuSize;
        // The fraction is 1.0 closed and 0.0 fully open; e.g. menuSize 400 and offset -200 give
        // 0.5, so the menu shifts 400 * 0.5 * 0.25 = 50 pixels.
        final float vPercentageOpen = (float) (aHandleOffsetX + vWidth) / vWidth;

        if (useTranslation) {
            if (aHandleOffsetX != 0) {
                menuContainer.setTranslationX((int) (vWidth * vPercentageOpen * 0.25f));
            } else {
                menuContainer.setTranslationX(-vWidth);
            }
        } else {
            // offsetLeftAndRight takes a delta, so the current right edge is subtracted to move
            // the menu to a target position instead of adding to its last shift.
            final int vLeftOffset = (int) (vWidth * vPercentageOpen * 0.25f) + super.getWidth() - menuContainer.getRight();
            menuContainer.offsetLeftAndRight(vLeftOffset);
            menuContainer.setVisibility(aHandleOffsetX == 0 ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    protected final void drawShadow(final Canvas aCanvas, final int aLeft) {
        final int vHeight = super.getHeight();
        // The shadow starts at the content's right edge (width plus the negative offset) and
        // extends shadowSize pixels into the menu area.
        final int vLeft = super.getWidth() + aLeft;
        final int vRight = shadowSize + vLeft;

        shadowDrawable.setBounds(vLeft, 0, vRight, vHeight);
        shadowDrawable.draw(aCanvas);
    }

    @Override
    protected final void drawScrim(final Canvas aCanvas, final int aLeft) {
        final int vHeight = super.getHeight();
        final int vRight = super.getWidth();
        final float vProgRight = (float) Math.abs(aLeft) / menuSize;

        scrimDrawable.setBounds(vRight + aLeft, 0, vRight, vHeight);
        // Alpha falls with progress: 185 when closed, about 92 when half open, 0 fully open; the
        // scrim covers the gap from the content edge to the view's right edge.
        scrimDrawable.setAlpha((int) (185.0F * (1 - vProgRight)));
        scrimDrawable.draw(aCanvas);
    }

    @Override
    protected final void drawHandle(final Canvas aCanvas, final int aLeft) {
        // The handle is drawn only for an attached active view and handlePosition 0.
        if ((activeView == null) || (activeView.getParent() == null) || (handlePosition != 0)) {
            return;
        }

        final int vWidth = super.getWidth();
        final int vPanelWidth = menuSize;
        final int vHandleWidth = handleBitmap.getWidth();

        final int vRight = vWidth + aLeft;
        final float vProgRight = (float) Math.abs(aLeft) / vPanelWidth;
        activeView.getDrawingRect(activeRect);
        super.offsetDescendantRectToMyCoords(activeView, activeRect);

        // The visible handle width is (1 - interpolation(1 - progress)) times the bitmap width;
        // the bitmap is drawn with its right edge on the clip's right edge, so it slides out from
        // the content edge.
        final int vInnerBounds = (int) ((1 - interpolator.getInterpolation((1 - vProgRight))) * vHandleWidth);
        final int vInnerLeft = vRight + vInnerBounds;
        final int vInnerTop = activeRect.top + (activeRect.height() - handleBitmap.getHeight()) / 2;

        aCanvas.save();
        aCanvas.clipRect(vRight, 0, vInnerLeft, super.getHeight());
        aCanvas.drawBitmap(handleBitmap, vInnerLeft - vHandleWidth, vInnerTop, null);
        aCanvas.restore();
    }

    @Override
    protected final void peek() {
        // Peeks a third of the menu leftward over 1000 ms, e.g. menuSize 300 gives -100.
        final int vPeekDistance = -menuSize / 3;
        scroller.startScroll(0, 0, vPeekDistance, 0, 1000);
    }

    @Override
    protected final void setOffset(final int aLeftOffset) {

        if (useTranslation) {
            contentContainer.setTranslationX(aLeftOffset);
            applyOffset(aLeftOffset);
            super.invalidate();
        } else {

            // Converts the absolute offset into the delta that offsetLeftAndRight expects.
            contentContainer.offsetLeftAndRight(aLeftOffset - contentContainer.getLeft());
            applyOffset(aLeftOffset);
            super.invalidate();
        }
    }

    @Override
    protected final boolean isInTouchArea(final MotionEvent aEvent) {
        // Touches left of the content's current right edge count as inside the content.
        return (aEvent.getX() < super.getWidth() + offsetPixels);
    }

    @Override
    protected final boolean isAtEdge() {
        final int vParentWidth = super.getWidth();
        final int vInitialX = (int) initialMotionX;
        // When closed a gesture must start inside the touchSize strip at the right edge; when open
        // it must start at or left of the content edge.
        return (((!menuVisible) && (vInitialX >= (vParentWidth - touchSize))) || ((menuVisible) && (vInitialX <= (vParentWidth + offsetPixels))));
    }

    @Override
    protected final boolean canDrag(final float aDelta) {
        final int vParentWidth = super.getWidth();
        final int vInitialX = (int) initialMotionX;
        // When closed the drag must also move leftward (negative delta) to begin opening.
        return (((!menuVisible) && (vInitialX >= (vParentWidth - touchSize)) && (aDelta < 0)) ||
                ((menuVisible) && (vInitialX <= (vParentWidth + offsetPixels))));
    }

    @Override
    protected final void dragBy(final float aDeltaX) {
        // Clamps to [-menuSize, 0]; e.g. menuSize 300, offset -250 and delta -100 give -300.
        final float vNewX = Math.max(Math.min(offsetPixels + aDeltaX, 0), -menuSize);
        setOffsetPixels(vNewX);
    }

    @Override
    protected final void finishDrag(final MotionEvent aEvent) {
        final int vOffset = (int) offsetPixels;
        final int vWidth = super.getWidth();

        if (isDragging) {
            velocityTracker.computeCurrentVelocity(1000, maxVelocity);
            final int vVelocityX = (int) velocityTracker.getXVelocity();
            lastMotionX = aEvent.getX();
            // Positive (rightward) velocity closes to 0; zero or leftward velocity opens to
            // -menuSize.
            final int vTarget = ((velocityTracker.getXVelocity() > 0) ? 0 : -menuSize);
            animateOffsetTo(vTarget, vVelocityX, true);
        } else if ((menuVisible) && (aEvent.getX() < vOffset + vWidth)) {
            close(true);
        }
    }


}
