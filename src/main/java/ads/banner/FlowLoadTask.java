/*
 * Posted to the UI handler; it loads the handler's saved file into its web view, adding the action
 * as a query parameter when one is set.
 */
package ads.banner;

final class FlowLoadTask implements Runnable {
    final FlowFileHandler flow;
    
    FlowLoadTask(FlowFileHandler flow) {
	this.flow = flow;
    }
    
    @Override
    public final void run() {
	String localUrl = FlowFileHandler.buildFlowUrl(flow.directory, flow.name, flow.action);
	OffersLog.log("FlowFileHandler | executeFlow | localUrl: " + localUrl, 55);
	flow.webView.loadUrl(localUrl);
    }
}
