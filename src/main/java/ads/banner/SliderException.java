/*
 * Checked exception with no fields or messages of its own.
 */
package ads.banner;

public class SliderException extends Exception {
    private static final long   serialVersionUID = 1L;
}
