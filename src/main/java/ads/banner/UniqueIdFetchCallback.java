package ads.banner;

/**
 * Completion callback for the advertising id fetch; updates the owner's status and logs timing.
 */
public final class UniqueIdFetchCallback implements c.a {
    final long startTime;
    final aA owner;

    public UniqueIdFetchCallback(aA owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void a(String uniqueID, boolean limitAdTracking) {

        OffersLog.log("MCUniqueIDHelper , init() , onAdInfoFetched() | id:" + uniqueID
                + " , isLimitAdTrackingEnabled:" + limitAdTracking,
                55);

        owner.c = AdIdStatus.SUCCESS;

        // The success event is only logged when the id differs from the one already stored.
        boolean changed = !uniqueID.equals(owner.d);

        owner.d = uniqueID;
        owner.saveId(uniqueID);
        // Called on success and failure alike, after the status field is set.
        owner.e();

        if (changed) {
            long duration = System.currentTimeMillis() - startTime;
            EventReporter.report(owner.a, "unique id", "fetch ad id",
                    "success", new Param("duration",
                            String.valueOf(duration)));
        }
    }

    @Override
    public void a() {
        OffersLog.log("MCUniqueIDHelper , init() , onAdInfoFetchError() | called",
                55);

        owner.c = AdIdStatus.FAILURE;

        owner.e();

        // Failures are always logged, with elapsed milliseconds since the fetch started.
        long duration = System.currentTimeMillis() - startTime;
        EventReporter.report(owner.a, "unique id", "fetch ad id",
                "failure", new Param("duration", String.valueOf(duration)));
    }
}
