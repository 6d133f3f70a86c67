/*
 * Abstract ad base; redeclaring toString abstract makes every concrete subclass write its own.
 */
package ads.banner;

public abstract class InAppAdBase {

	public abstract String toString();
	
}
