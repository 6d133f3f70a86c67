package ads.banner;

/** What a flow page is asked to do: its id goes in the page's "action" parameter. */
public interface FlowAction {
	String getActionId();
}
