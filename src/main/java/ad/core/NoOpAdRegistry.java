/*
 * A registry that is never ready and ignores every ad it is given.
 */
package ad.core;

public class NoOpAdRegistry extends AdRegistry implements AdItem {
  @Override
  public boolean isReady() {
    return false;
  }

  @Override
  public void handleAd(String zoneId, Ad ad, boolean cache) {
  }
}
