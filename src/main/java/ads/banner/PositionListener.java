/*
 * Callback that receives the list position whose image has finished loading.
 */
package ads.banner;

public interface PositionListener
{
	public void onImageLoaded(int position);
}
