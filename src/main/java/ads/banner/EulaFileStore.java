package ads.banner;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the EULA that the server sent (its HTML files in the app's files folder, its chain and
 * step in the EULA preferences) and tells EulaActivity which files to show.
 */
class EulaFileStore {
	private final Context context;

	EulaFileStore(Context context) {
		this.context = context;
	}

	void writeHtml(String html, String fileName) {
		try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			out.write(html.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			Logger.log(Log.ERROR, "Could not write " + fileName, e);
		}
	}

	void saveEulaState(EulaContent content) {
		SdkUtils.saveChanges(context.getSharedPreferences(SdkUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("NewEulaChain", content.getChain()).putString("NewStep", content.getStep()));
	}

	/** Sends the files' names to EulaContentReceiver; null names tell it that no EULA came. */
	void broadcastEula(String bodyFile, String footerFile) {
		context.sendBroadcast(new Intent("mobi.admarket.eula").setPackage(context.getPackageName())
				.putExtra("bodyHTML", bodyFile).putExtra("footerHTML", footerFile));
	}
}
