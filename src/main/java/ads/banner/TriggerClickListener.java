package ads.banner;

import android.view.View;

public final class TriggerClickListener implements View.OnClickListener {
	final aP panel;
	
	public TriggerClickListener(aP panel) {
		this.panel = panel;
	}
	
	@Override
    public final void onClick(View v) {
	    // The 55 is passed through to the logger as given.
	    OffersLog.log(TriggerClickListener.this.getClass().getName() + "| trigger clicked", 55);
	    if(aQ.h().o()){
	    	aQ.h().l();
	    }
	    else{
		    // A GONE q view means the panel is retracted; clicks on an expanded panel do nothing
		    // here.
		    boolean isRetractedPanel = panel.q.getVisibility() == View.GONE;
		    if(isRetractedPanel){
		    	if(aQ.h().p()){
		    		panel.expand();
		    	}else{
		    		panel.retract();
		    	}
		    }
	    }
    }
}
