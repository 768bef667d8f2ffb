/*
 * When run, passes the request task's context, zone and cache entry to AdLoader.loadAd.
 */
package ad.core;

public class AdLoadDispatchTask implements Runnable {

  public final AdRequestTask task;

  public AdLoadDispatchTask(AdRequestTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    AdLoader.loadAd(task.context, task.zoneId, task.adEntry);
  }
}
