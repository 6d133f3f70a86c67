/*
 * Public subclass of AdActivity that adds no fields or methods.
 */
package ads.banner;

public class DefaultAdInfo extends AdActivity {
}
