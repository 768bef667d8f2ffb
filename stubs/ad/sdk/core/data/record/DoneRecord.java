/*
 * Stand-in for the ad SDK's record of an ad shown (the SDK's class is missing here): the ad, and
 * whether it was watched to the end.
 */
package ad.sdk.core.data.record;

public class DoneRecord {
    public String adId;
    public boolean completed;

    public DoneRecord(String adId, boolean completed) {
        this.adId = adId;
        this.completed = completed;
    }
}
