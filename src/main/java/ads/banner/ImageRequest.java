/*
 * Holds the position, cache key and URL of one image for an ImageLoader.
 */
package ads.banner;

class ImageRequest {
	final ImageLoader owner;
	int index;
	String key;
	String url;

	public ImageRequest(ImageLoader owner, int index, String key, String url) {
		super();
		this.owner = owner;
		this.index = index;
		this.key = key;
		this.url = url;
	}

}
