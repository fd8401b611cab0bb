package com.vivo.mobilead.antifraud.core.policy;

/** The two poll values the id server hands out (their keys are hidden); the latest answer wins. */
public class PollPolicy {
    private static final PollPolicy INSTANCE = new PollPolicy();
    public int first = -1;
    public int second = -1;

    public static PollPolicy getInstance() {
        return INSTANCE;
    }

    public synchronized void update(int second, int first) {
        this.second = second;
        this.first = first;
    }
}
