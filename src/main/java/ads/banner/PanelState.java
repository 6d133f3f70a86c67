/*
 * Stages stored in the panel's x; ReadyCallback sets READY_TO_SHOW and an offer click sets
 * SHOWING_OFFERS.
 */
package ads.banner;

public enum PanelState {
	STATE_INIT,
    STATE_READY_TO_SHOW,
    STATE_SHOWING_STICKEE,
    STATE_SHOWING_OFFERS
}
