/*
 * Declares a package-private final class with no fields, constructors or methods of its own.
 */
package ads.banner;

final class EmptyHolder {
}
