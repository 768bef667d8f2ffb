/*
 * Stand-in for the ad SDK's ad descriptor (the SDK's class is missing here), as the ad network
 * serves it: the ad's id, how long it stays good (milliseconds) and its content.
 */
package ad.sdk.core.model;

public class AdSpec {
    public String id;
    public Long expiryDelay;
    public AdContent content;
}
