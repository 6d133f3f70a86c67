/*
 * Two banner kinds; BannerSavedState parcels THREED as 2 and REGULAR as 1.
 */
package ads.banner;

enum BannerType {

	THREED,
	REGULAR

}
