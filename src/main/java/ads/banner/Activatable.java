/*
 * Contract for objects that expose a string identifier and can be switched between active and
 * inactive.
 */
package ads.banner;

public interface Activatable {
    String getIdentifier();

    void setActive(boolean active);
}
