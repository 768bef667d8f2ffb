package ads;

/**
 * Told once AdManager has its ad configuration, on the main thread, so it can place the banner.
 */
public interface AdConfigCallback {
    void onConfigLoaded(AdManager adManager);
}
