/*
 * Callback that receives an HTTP error status code.
 */
package ads.banner;

public interface HttpErrorListener {
	public void onHttpError(int errorCode);
}
