/*
 * Package-private class declaring no fields, constructors or methods.
 */
package ads.banner;

class EmptyStub {
}
