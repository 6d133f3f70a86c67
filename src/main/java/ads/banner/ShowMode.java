/*
 * Flow actions identified by their labels; ViewAttachRunnable passes SHOW once the panel view is
 * attached.
 */
package ads.banner;

public enum ShowMode implements FlowAction {
	INIT(         "init"       ),
	 SHOW(         "show"       );

private String label;
	
	private ShowMode(String label) {
		this.label = label;
	}
	
	@Override
	public final String getActionId() {
		return this.label;
	}
}
