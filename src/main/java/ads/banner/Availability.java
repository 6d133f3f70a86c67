/*
 * Declares one yes-or-no check that implementers answer about whether they are available.
 */
package ads.banner;

public interface Availability {
    boolean isAvailable();
}
