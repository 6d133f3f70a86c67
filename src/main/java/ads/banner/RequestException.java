/*
 * Checked exception for failed requests that carries a retryable flag. The flag is false unless
 * the three-argument constructor sets it.
 */
package ads.banner;

public class RequestException extends Exception {
	
	private boolean retryable = false; 
	
	public RequestException() {
		super();
	}

	public RequestException(String message, Throwable t) {
		this(message, t, false);
		 
	}


	public RequestException(String message, Throwable t, boolean retryable) { 
		super(message, t); 
		this.retryable = retryable; 
	}

	public boolean isRetryable() {
		return retryable;
	}


}
