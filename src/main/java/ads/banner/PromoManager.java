/*
 * Holds the one shared promo item list and the image loader that fetches their pictures. reset
 * must run before addItem, since items starts null. The suffix is appended to ids only when
 * preloading.
 */
package ads.banner;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public enum PromoManager
{
	INSTANCE;

	private List<ListAdItem> items;
	private ImageLoader imageLoader;
	private String suffix = "";

	private PromoManager()
	{
		imageLoader = new ImageLoader();
	}

	public Bitmap loadImage(int position, String url, String id)
	{
		return imageLoader.getBitmap(position, url, id);
	}

	public void reset()
	{
		items = new ArrayList<ListAdItem>();
		suffix = "";
	}

	public void preloadImage(Context context, String url, String id)
	{
		imageLoader.preload(context, url, id + suffix);
	}

	public void setSuffix(String suffix)
	{
		this.suffix = suffix;
	}

	public void registerCallback(PositionListener listener, boolean cacheNow)
	{
		imageLoader.registerCallback(listener, cacheNow);
	}

	public void addItem(AdInfo ad)
	{
		ListAdItem item = new ListAdItem(ad);
		items.add(item);
		// The position is size minus one, e.g. the third item added asks for position 2.
		imageLoader.getBitmap(items.size() - 1, item.getImageUrl(), item.getImageId());
	}

	public List<ListAdItem> getItems()
	{
		return items;
	}
}
