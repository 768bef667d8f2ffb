package app.widgets.animation;

// Notified when the ad animation of a PeriodCircle ends.
public interface AnimationCallback {
}
