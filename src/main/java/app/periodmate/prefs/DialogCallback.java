package app.periodmate.prefs;

/**
 * Answer of a dialog shown by Analytics.showConfirmDialog or Analytics.showPrompt.
 */
public interface DialogCallback {
    void onPositive();

    void onNegative();
}
