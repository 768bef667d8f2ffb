/*
 * Marker type for the listeners that AdRequestTask registers per zone or as defaults.
 */
package ad.core;

public interface AdRequestListener extends AdItem {
}
