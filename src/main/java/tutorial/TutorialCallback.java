package tutorial;

/**
 * Told by a TutorialSequence when one of its steps is shown and when the last step is done.
 */
public interface TutorialCallback {

    void onStepChanged();

    void onFinished();
}
