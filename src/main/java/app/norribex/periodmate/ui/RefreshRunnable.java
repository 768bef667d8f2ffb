package app.norribex.periodmate.ui;

/**
 * Asks the HomeFragment's day details updater to refresh, then plays the ring's ad animation.
 */
public class RefreshRunnable implements Runnable {
    public final HomeFragment fragment;

    public RefreshRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void run() {
        // Posted 6 s ahead: when the user has left Home by then, there is nothing to refresh.
        if (!fragment.isAdded()) return;
        HomeFragment.getDayDetailsUpdater(fragment).onSelected(HomeFragment.getPeriodCircle(fragment).getActivePointIndex(), HomeFragment.getPeriodCircle(fragment).getActivePointDate());
        HomeFragment.getPeriodCircle(fragment).playRandomAd();
    }
}
