/*
 * Three states of an advertising-id fetch: in progress, succeeded or failed.
 */
package ads.banner;

public enum AdIdStatus {
    FETCHING,
    SUCCESS,
    FAILURE
}
