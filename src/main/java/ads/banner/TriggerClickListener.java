package ads.banner;

import android.view.View;

public final class TriggerClickListener implements View.OnClickListener {
	final StickeeView panel;
	
	public TriggerClickListener(StickeeView panel) {
		this.panel = panel;
	}
	
	@Override
    public final void onClick(View v) {
	    // The 55 is passed through to the logger as given.
	    OffersLog.log(TriggerClickListener.this.getClass().getName() + "| trigger clicked", 55);
	    if(Stickee.getInstance().isShowingOffers()){
	    	Stickee.getInstance().closeOffers();
	    }
	    else{
		    // A GONE offersView means the panel is retracted; clicks on an expanded panel do nothing
		    // here.
		    boolean isRetractedPanel = panel.offersView.getVisibility() == View.GONE;
		    if(isRetractedPanel){
		    	if(Stickee.getInstance().hasOffers()){
		    		panel.expand();
		    	}else{
		    		panel.retract();
		    	}
		    }
	    }
    }
}
