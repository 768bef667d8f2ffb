/*
 * Marker type for the per-zone callbacks kept in the ad registry.
 */
package ad.core;

public interface AdCallback extends AdItem {

}
