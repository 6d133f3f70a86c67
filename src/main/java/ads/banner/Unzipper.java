package ads.banner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unzips a downloaded archive into a folder. */
public final class Unzipper {
	/** Extracts archive into directory; false when there is no archive or it can't be read. */
	public static boolean unzip(String directory, File archive) {
		if (archive == null) {
			return false;
		}
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				File target = new File(directory, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
				} else {
					OfferUtils.saveStream(zip, target.getParent(), target.getName());
				}
			}
			return true;
		} catch (IOException e) {
			OffersLog.log("ResourceManager | unzip failed: " + archive + " " + e, 2);
			return false;
		}
	}
}
