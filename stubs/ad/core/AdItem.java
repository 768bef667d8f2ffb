/*
 * Stand-in for the ad SDK's marker type of its model objects (the SDK's class is missing here).
 */
package ad.core;

public interface AdItem {
}
