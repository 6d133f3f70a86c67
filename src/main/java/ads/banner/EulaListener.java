/*
 * Callback pair told whether the user accepted or declined the EULA.
 */
package ads.banner;

public interface EulaListener {
    public void eulaAccepted();
    public void eulaDeclined();
}
