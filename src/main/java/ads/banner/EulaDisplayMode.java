/*
 * Lists three display modes, show, empty and terminate, with no behavior attached.
 */
package ads.banner;

enum EulaDisplayMode {
	SHOW,
	EMPTY,
	TERMINATE;
}
