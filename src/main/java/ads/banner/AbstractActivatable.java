/*
 * Base Activatable whose setActive does nothing and whose final getIdentifier always returns null.
 */
package ads.banner;

public abstract class AbstractActivatable implements Activatable {
    public void setActive(boolean active) {

    }

    @Override
    public final String getIdentifier() {
        return null;
    }
}
