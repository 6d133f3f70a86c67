/*
 * Splits the layout into a bar strip of thickness pixels along the edge given by side, with a
 * content area filling the rest. onMeasure needs exact sizes, sets thickness to a quarter of the
 * height unless setThickness has been called, and measures both children; onLayout then places
 * them using that thickness. dispatchDraw draws the children, then a shadow inside the bar along
 * its inner edge, then, when allowed, an indicator bitmap lined up with the active view.
 */
package ads.banner;

import android.app.Activity;
import android.graphics.Canvas;

abstract class SideLayout extends SlidingLayout {

	// месторасположение плашки
	private Side side;
	
    SideLayout(final Activity ctx, final int progressBarResId, final Side side) {
    	
    	super(ctx, progressBarResId);
    	
    	// side is private and set only here, so every switch below sees the same edge for the
    	// layout's lifetime.
    	this.side = side;
    }

	

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		final int width = r - l;
		final int height = b - t;
		
		switch (this.side) {
		case LEFT:
			this.barView.layout(0, 0, this.thickness, height);										// левая плашка
			this.contentView.layout(this.thickness, 0, width, height); break;							// сайт
		case TOP:
			this.barView.layout(0, 0, width, this.thickness);										// верхняя плашка
			this.contentView.layout(0, this.thickness, width, height); break;							// сайт
		case RIGHT:
			// For RIGHT with width 1080 and thickness 200, the bar spans 880 to 1080 and the
			// content spans 0 to 880.
			this.barView.layout(width - this.thickness, 0, width, height);							// правая плашка
			this.contentView.layout(0, 0, width - this.thickness, height); break;						// сайт
		case BOTTOM:
			this.barView.layout(0, height - this.thickness, width, height);							// нижняя плашка
			this.contentView.layout(0, 0, width, height - this.thickness); break;						// сайт
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w_mode = MeasureSpec.getMode(widthMeasureSpec);
		int h_mode = MeasureSpec.getMode(heightMeasureSpec);
		// Any non-exact spec, such as AT_MOST or UNSPECIFIED, throws here.
		if (w_mode != MeasureSpec.EXACTLY || h_mode != MeasureSpec.EXACTLY) {throw new IllegalStateException("Must measure with an exact size");}
		
        int w_size = MeasureSpec.getSize(widthMeasureSpec);
        int h_size = MeasureSpec.getSize(heightMeasureSpec);
        
        if (!this.thicknessSet) {
        	
            // Without setThickness the bar is a quarter of the height, whatever the side; an
            // h_size of 800 gives 200.
            this.thickness = (int)(h_size * 0.25f);
        	
        }
        
        // измеряем установленный выше размер
        switch (this.side) {
		case LEFT:   
		case RIGHT:  
			// w_mode and h_mode now hold full specs, so the bar measures thickness wide by h_size
			// tall and the content gets the remaining width.
			w_mode = MeasureSpec.makeMeasureSpec(h_size, MeasureSpec.EXACTLY);
			h_mode = MeasureSpec.makeMeasureSpec(this.thickness, MeasureSpec.EXACTLY);
						
			final int contentWidthSpec = MeasureSpec.makeMeasureSpec(w_size - this.thickness, MeasureSpec.EXACTLY);
			
				   this.contentView.measure(contentWidthSpec, w_mode);											 // установка размеров сайта
				   this.barView.measure(h_mode, w_mode); break;									 // установка размеров плашки
		case TOP:    
		case BOTTOM: 
			// Here the bar measures w_size wide by thickness tall, and the content keeps the full
			// width with thickness taken off the height.
			w_mode = MeasureSpec.makeMeasureSpec(w_size, MeasureSpec.EXACTLY);
			h_mode = MeasureSpec.makeMeasureSpec(this.thickness, MeasureSpec.EXACTLY);
			
			final int contentHeightSpec = MeasureSpec.makeMeasureSpec(h_size - this.thickness, MeasureSpec.EXACTLY);
			
				   this.contentView.measure(w_mode, contentHeightSpec);											  // установка размеров сайта
				   this.barView.measure(w_mode, h_mode); break;									  // установка размеров плашки
		}
        
		setMeasuredDimension(w_size, h_size);
	}
	
	@Override
	protected void dispatchDraw(Canvas aCanvas) {
		
		super.dispatchDraw(aCanvas);
		
		final int w = getWidth();
		final int h = getHeight();
		
		switch (this.side) {
		// Each shadow strip is shadowSize thick and lies inside the bar, along the edge it shares
		// with the content.
		case LEFT:   this.shadowDrawable.setBounds(this.thickness - this.shadowSize, 0, this.thickness, h); break;
		case TOP:    this.shadowDrawable.setBounds(0, this.thickness - this.shadowSize, w, this.thickness); break;
		case RIGHT:  this.shadowDrawable.setBounds(w - this.thickness, 0, w - this.thickness + this.shadowSize, h); break;
		case BOTTOM: this.shadowDrawable.setBounds(0, h - this.thickness, w, h - this.thickness + this.shadowSize); break;
		}
		
		this.shadowDrawable.draw(aCanvas);
		
		// indicator bitmap is drawn next to the active view
		if (this.activeView != null && this.activeView.getParent() != null && this.indicatorState == 0){
			final int cw = getWidth();
			final int ch = getHeight();
			final int cbmpw = this.indicatorBitmap.getWidth();
			final int cbmph = this.indicatorBitmap.getHeight();
			
			this.activeView.getDrawingRect(this.activeRect);
			// activeRect starts in activeView's own coordinates; this converts it to this layout's
			// coordinates, which the canvas uses.
			offsetDescendantRectToMyCoords(this.activeView, this.activeRect);
			aCanvas.save();
			
			switch (this.side) {
			case LEFT: {
				
				// Centres the bitmap vertically on the active view and puts its right edge on the
				// bar's inner edge; an active top of 100, height 60 and bitmap height 20 give a
				// cty of 120.
				final int cty = this.activeRect.top + (this.activeRect.height() - cbmph) / 2;
				final int ctx = this.thickness - cbmpw;
				aCanvas.clipRect(ctx, cty, this.thickness, ch);
				aCanvas.drawBitmap(this.indicatorBitmap, ctx, cty, null); break;
		
			}
			case TOP: {
				
				final int ctx = this.activeRect.left + (this.activeRect.width() - cbmpw) / 2;
				final int cty = this.thickness - cbmph;
				aCanvas.clipRect(ctx, cty, cw, this.thickness);
				aCanvas.drawBitmap(this.indicatorBitmap, ctx, cty, null); break;
		
			}
			case RIGHT: {
				
				final int cty = this.activeRect.top + (this.activeRect.height() - cbmph) / 2;
				// On the right side the bitmap's left edge sits on the bar's inner edge, inside
				// the bar.
				final int ctx = cw - this.thickness;
				aCanvas.clipRect(ctx, cty, ctx + cbmpw, ch);
				aCanvas.drawBitmap(this.indicatorBitmap, ctx, cty, null); break;
		
			}
			case BOTTOM: {
		
				final int ctx = this.activeRect.left + (this.activeRect.width() - cbmpw) / 2;
				final int cty = ch - this.thickness;
				aCanvas.clipRect(ctx, cty, cw, cty + cbmph);
				aCanvas.drawBitmap(this.indicatorBitmap, ctx, cty, null); break;
		
			}

			}
			
			// Undoes the clip set above so it doesn't limit later drawing.
			aCanvas.restore();
		}
	}
	
	/**
	 * These hooks do nothing in this layout, and isReady always reports true.
	 */
	@Override public void setObscured   (final boolean  o) {}
	/**
	 * Marks thickness as set so onMeasure keeps it instead of the quarter-height value, then asks
	 * for a new measure, layout and redraw.
	 */
	@Override public void setThickness  (final int size) {
		                                this.thickness = size;
		                                this.thicknessSet = true;
		                                this.requestLayout();
		                                this.invalidate();  }
	@Override public boolean isReady         (  ) {return true;}
	@Override public void    onDismissed	     (  ) {}
	@Override public void    onShownChanged	  (final boolean visible) {}
	@Override public void    onHiddenChanged  (final boolean hidden) {}

}
