package com.ads.runtime;

public class AdManager {
    public interface AdEventListener {
        void onAdEvent(AdResponse response, AdRequest request);
    }

    public interface ResultListener {
        void onResult(int result);
    }
}
