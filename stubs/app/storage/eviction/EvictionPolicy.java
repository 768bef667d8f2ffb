/*
 * Stand-in for a part of the ad SDK's file cache that StorageConfig holds (the SDK's type is
 * missing here; nothing in the project calls it).
 */
package app.storage.eviction;

public interface EvictionPolicy {
}
