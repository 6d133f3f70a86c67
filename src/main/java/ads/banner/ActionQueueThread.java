/*
 * Runs tasks from the owner's queue one at a time, with start and end callbacks around each send;
 * being interrupted while waiting ends the loop.
 */
package ads.banner;

public final class ActionQueueThread extends Thread {
    public ActionQueueThread(ReportService service) {
	this.owner = service;
    }
    
    final ReportService owner;

    @Override
    public final void run() {
	super.run();
	try {
	    while (true) {
		final ServiceTask task = owner.queue.take();
		owner.onTaskStart();
		task.send();
		owner.onTaskEnd();
		ReportService.onTaskComplete(owner);
	    }
	} catch (InterruptedException e) {
	    return;
	}
    }
}
