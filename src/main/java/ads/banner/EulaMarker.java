/*
 * Empty class with no members or behavior.
 */
package ads.banner;

class EulaMarker {
}
