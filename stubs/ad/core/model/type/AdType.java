/*
 * Stand-in for the ad SDK's ad kinds (the SDK's type is missing here).
 */
package ad.core.model.type;

public enum AdType {
    TAPSELL_VIDEO,
    TAPSELL_BANNER
}
