/*
 * Background body for a review send: when it runs, it reads the review text and rating from the
 * owning listener and passes both to ApiClient.sendFeedback.
 */
package app.norribex.periodmate.ui;

import network.ApiClient;

public class SubmitReviewTask implements Runnable {
    public final ReviewSubmitListener owner;
    public final ApiClient reviewer;

    public SubmitReviewTask(ReviewSubmitListener reviewSubmitListener, ApiClient apiClient) {
        this.owner = reviewSubmitListener;
        this.reviewer = apiClient;
    }
    @Override
    public void run() {
        reviewer.sendFeedback(owner.reviewText.getText().toString(), owner.ratingBar.getValue());
    }
}
