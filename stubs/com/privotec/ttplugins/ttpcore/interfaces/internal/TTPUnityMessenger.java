// Stand-in for the Unity host's messenger (the game engine is not part of this project): it
// records each message sent to the game instead of delivering it.
package com.privotec.ttplugins.ttpcore.interfaces.internal;

import java.util.ArrayList;
import java.util.List;

public class TTPUnityMessenger {
    private final List<String[]> mMessages = new ArrayList<>();

    public synchronized void unitySendMessage(String method, String message) {
        mMessages.add(new String[] {method, message});
    }

    /**
     * @return the messages sent under that method name, oldest first.
     */
    public synchronized List<String> getMessages(String method) {
        List<String> found = new ArrayList<>();
        for (String[] m : mMessages) {
            if (m[0].equals(method)) {
                found.add(m[1]);
            }
        }
        return found;
    }
}
