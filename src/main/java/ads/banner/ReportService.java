package ads.banner;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Sends the reports that OfferUtils and EventReporter hand it, one at a time, on its worker thread; stops once the
 * queue is empty.
 */
public class ReportService extends Service {
	final BlockingQueue<ServiceTask> queue = new LinkedBlockingQueue<ServiceTask>();
	private ActionQueueThread worker;
	private volatile int lastStartId;

	@Override
	public void onCreate() {
		super.onCreate();
		worker = new ActionQueueThread(this);
		worker.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		lastStartId = startId;
		queue.add(new ServiceTask(this, intent));
		return START_NOT_STICKY;
	}

	void onTaskStart() {
		OffersLog.log("ReportService | sending, " + queue.size() + " more waiting", 55);
	}

	void onTaskEnd() {
		OffersLog.log("ReportService | sent", 55);
	}

	/** Stops the service when nothing more was handed to it. */
	static void onTaskComplete(ReportService service) {
		if (service.queue.isEmpty()) {
			service.stopSelf(service.lastStartId);
		}
	}

	@Override
	public void onDestroy() {
		worker.interrupt();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
