/*
 * Dialog button handler that opens this app's store details page through a market URI and marks
 * the rate dialog not to show again.
 */
package ads.banner;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class MarketClickListener implements DialogInterface.OnClickListener
{
    final RateDialog rateDialog;
    
    MarketClickListener(RateDialog rd)
    {
    	rateDialog = rd;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Uri uri = Uri.parse("market://details?id=" + 
        		rateDialog.ctx.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try
        {
        	// The flag is written before startActivity, so it is saved even when no activity can
        	// handle the URI and the toast is shown instead.
        	rateDialog.prefs.edit().putBoolean("not_show_again", true).commit();
        	rateDialog.ctx.startActivity(myAppLinkToMarket);
        }
        catch (ActivityNotFoundException e)
        {
            Toast.makeText(rateDialog.ctx, "You don't have Google Play installed", 
                    Toast.LENGTH_LONG).show();
        }
    }
}
