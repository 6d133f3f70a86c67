package ads.banner;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One named image with its size in dp, a downloaded bitmap and a local fallback used until the
 * download arrives.
 */
public class ImageResource implements JsonConfigurable {
    private String name;
    private int width;
    private int height;
    private String imageUrl = "";
    private String fallbackUrl = "";
    private Bitmap loadedBitmap;
    private Bitmap fallbackBitmap;
    private Bitmap displayBitmap = null;

    private ImageResource() {
    }

    public static ImageResource fromPreferences(String name, SharedPreferences pref) {
        ImageResource r = new ImageResource();

        r.setName(name);
        r.setImageUrl(pref.getString("ImageResources." + name + ".imageUrl", ""));
        r.setFallbackUrl(pref.getString("ImageResources." + name + ".fallbackUrl", ""));
        // Width and height default to 1 so that, together with empty URLs, isEmpty can tell no
        // stored entry from a real one.
        r.setWidth(pref.getInt("ImageResources." + name + ".width", 1));
        r.setHeight(pref.getInt("ImageResources." + name + ".height", 1));

        // Returns null when nothing was stored under this name.
        return isEmpty(r) ? null : r;
    }

    public static ImageResource create(JSONObject values) {
        ImageResource r = new ImageResource();

        if (values != null) {
            r.fromJson(values);
        }

        return r;
    }

    public static boolean isEmpty(ImageResource resource) {
        // A real resource sized 1 by 1 with no URLs counts as empty and is neither written nor
        // read back.
        return resource.getWidth() == 1 && resource.getHeight() == 1 && resource.imageUrl.compareTo("") == 0 && resource.fallbackUrl.compareTo("") == 0;
    }

    public static ImageResource withName(String name) {
        ImageResource self = create(null);
        self.setName(name);

        return self;
    }

    public Bitmap getBitmap(Context context) {
        // Result is cached; later calls keep returning it until onBitmapLoaded replaces it with a
        // downloaded bitmap.
        if (displayBitmap == null) {
            displayBitmap = getLoadedBitmap();

            if (displayBitmap == null) {
                displayBitmap = getFallbackBitmap(context);
            }
        }

        return displayBitmap;
    }

    public String getName() {
        return name;
    }

    public void writeTo(SharedPreferences.Editor e) {
        if (!ImageResource.isEmpty(this)) {
            e.putString("ImageResources." + this.getName() + ".imageUrl", this.getImageUrl());
            e.putString("ImageResources." + this.getName() + ".fallbackUrl", this.getFallbackUrl());
            e.putInt("ImageResources." + this.getName() + ".width", this.getWidth());
            e.putInt("ImageResources." + this.getName() + ".height", this.getHeight());
        }
    }

    protected void onBitmapLoaded(Bitmap bitmap) {
        this.loadedBitmap = bitmap;

        if (bitmap != null) {
            // A null bitmap clears loadedBitmap but keeps the current display image.
            displayBitmap = bitmap;
        }
    }

    public void setImageUrl(String url) {
        // The comparison ignores case, so a URL differing only in case starts no new download.
        if (this.imageUrl.toLowerCase().compareTo(url.toLowerCase()) != 0) {
            this.imageUrl = url;

            // Forget the old download before fetching the new URL, so a stale image is not
            // reported as loaded.
            onBitmapLoaded(null);

            new ImageDownloadTask(url, new ImageResourceLoadListener(this), 0).execute();
        }
    }

    public int getWidth() {
        return width;
    }

    protected Bitmap getFallbackBitmap(Context context) {
        if (fallbackBitmap == null) {
            // Loaded once; a null result is retried on each call.
            fallbackBitmap = LocalBitmapLoader.loadBitmap(context, this.getFallbackUrl());
        }

        return fallbackBitmap;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    public int getHeight() {
        return height;
    }

    protected void setName(String name) {
        this.name = name;
    }

    protected Bitmap getLoadedBitmap() {
        return loadedBitmap;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    protected String getImageUrl() {
        return imageUrl;
    }

    protected String getFallbackUrl() {
        return fallbackUrl;
    }

    @Override
    public void fromJson(JSONObject values) {
        try {
            Logger.log(Log.DEBUG, "========= ImageResourceConfig ========");

            // All four keys are required; a missing one throws after the earlier fields are
            // already set.
            setName(values.getString("name"));
            Logger.log(Log.DEBUG, "Name: [" + getName() + "]");

            setWidth(values.getInt("width"));
            Logger.log(Log.DEBUG, "Width: [" + getWidth() + "]");

            setHeight(values.getInt("height"));
            Logger.log(Log.DEBUG, "Height: [" + getHeight() + "]");

            setImageUrl(values.getString("imageUrl"));
            Logger.log(Log.DEBUG, "ImageUrl: [" + getImageUrl() + "]");

            Logger.log(Log.DEBUG, "========= End of ImageResourceConfig ========");
        } catch (JSONException e) {
            throw new IllegalArgumentException("Cannot find mandatory propreties of ImageResource in MetaData", e);
        }
    }
}
