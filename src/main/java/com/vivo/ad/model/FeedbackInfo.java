package com.vivo.ad.model;

/** Whether the user has submitted feedback on an ad. */
public class FeedbackInfo {
    private boolean feedbackSubmitted;

    public boolean isFeedbackSubmitted() {
        return feedbackSubmitted;
    }

    public void setFeedbackSubmitted(boolean feedbackSubmitted) {
        this.feedbackSubmitted = feedbackSubmitted;
    }
}
