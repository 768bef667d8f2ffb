package ads;

import ad.core.AdCallback;

/**
 * The show callback handed to the ad SDK when nothing waits for the outcome.
 */
public class EmptyListener implements AdCallback {
    public final AdManager manager;

    public EmptyListener(AdManager manager) {
        this.manager = manager;
    }
}
