/*
 * Hook called when a panel animation ends, so callers can chain the next step.
 */
package ads.banner;

public abstract interface AnimationCallback {
	public abstract void onAnimationEnd();
}
