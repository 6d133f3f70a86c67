/*
 * Dialog button handler that postpones the rate dialog: it resets the launch counter and
 * first-launch time, and sets the not-show-again flag only if the checkbox is ticked.
 */
package ads.banner;

import android.content.DialogInterface;
import android.widget.CheckBox;

class NotShowAgainClickListener implements DialogInterface.OnClickListener
{
	private final CheckBox notShowAgainCheck;
	final RateDialog rateDialog;
    
    NotShowAgainClickListener(RateDialog rd, CheckBox cb)
    {
    	rateDialog = rd;
    	notShowAgainCheck = cb;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (notShowAgainCheck.isChecked()) {
        	rateDialog.prefs.edit().putBoolean("not_show_again", true).commit();
        }
        // Each put gets its own commit, so the three values are saved in separate writes.
        rateDialog.prefs.edit().putInt("launch_counter", 0).commit();
        rateDialog.prefs.edit().putLong("first_launch", System.currentTimeMillis()).commit();

        dialog.dismiss();
    }
}
