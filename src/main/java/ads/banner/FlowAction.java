package ads.banner;

/** An action that a flow runs; its id is what the flow page is handed. */
public interface FlowAction {
	String getActionId();
}
