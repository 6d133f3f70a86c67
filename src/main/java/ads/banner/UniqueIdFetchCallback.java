/*
 * Receives the result of an advertising-id fetch for a UniqueIdHelper and writes it back into that
 * helper. On success it sets the status, the id and the saved copy; on failure it sets only the
 * status. Both paths then call onFetchEnded.
 */
package ads.banner;

public final class UniqueIdFetchCallback implements AdvertisingIdFetcher.Callback {
    final long startTime;
    final UniqueIdHelper owner;

    public UniqueIdFetchCallback(UniqueIdHelper owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void onAdInfoFetched(String uniqueID, boolean limitAdTracking) {

        OffersLog.log("MCUniqueIDHelper , init() , onAdInfoFetched() | id:" + uniqueID
                + " , isLimitAdTrackingEnabled:" + limitAdTracking,
                55);

        owner.status = AdIdStatus.SUCCESS;

        // The comparison is made before owner.id is overwritten. A success event with the
        // milliseconds elapsed since startTime is sent only when the id changed, so fetching the
        // same id again sends nothing.
        boolean changed = !uniqueID.equals(owner.id);

        owner.id = uniqueID;
        owner.saveId(uniqueID);
        owner.onFetchEnded();

        if (changed) {
            long duration = System.currentTimeMillis() - startTime;
            EventReporter.report(owner.context, "unique id", "fetch ad id",
                    "success", new Param("duration",
                            String.valueOf(duration)));
        }
    }

    @Override
    public void onAdInfoFetchError() {
        OffersLog.log("MCUniqueIDHelper , init() , onAdInfoFetchError() | called",
                55);

        owner.status = AdIdStatus.FAILURE;

        owner.onFetchEnded();

        // Failures are reported every time, unlike successes.
        long duration = System.currentTimeMillis() - startTime;
        EventReporter.report(owner.context, "unique id", "fetch ad id",
                "failure", new Param("duration", String.valueOf(duration)));
    }
}
