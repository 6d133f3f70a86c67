package ads.banner;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * PromoManager's images: loads each list position's image once, a few at a time, keeps it by key
 * and tells the listener which position is ready.
 */
class ImageLoader {
	private static final int MAX_PENDING = 3;

	final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	PositionListener listener;
	int pendingCount = 0;
	private final LinkedList<ImageRequest> queue = new LinkedList<ImageRequest>();
	private final Set<String> preloaded = new HashSet<String>();

	/** The image if loaded, else null, queueing its load. */
	Bitmap getBitmap(int position, String url, String key) {
		Bitmap bitmap = cache.get(key);
		if (bitmap == null && url != null) {
			queue.add(new ImageRequest(this, position, key, url));
			processQueue();
		}
		return bitmap;
	}

	void processQueue() {
		while (pendingCount < MAX_PENDING && !queue.isEmpty()) {
			ImageRequest request = queue.removeFirst();
			pendingCount++;
			new BitmapLoadTask(this, request.index, request.key, request.url).execute();
		}
	}

	/** Requests the URL once per key, ignoring the answer. */
	void preload(Context context, String url, String key) {
		if (preloaded.add(key)) {
			new InitTask(this, context, url).execute();
		}
	}

	/** Sets who is told of loaded positions; with loadNow, starts the queued loads at once. */
	void registerCallback(PositionListener listener, boolean loadNow) {
		this.listener = listener;
		if (loadNow) {
			processQueue();
		}
	}
}
