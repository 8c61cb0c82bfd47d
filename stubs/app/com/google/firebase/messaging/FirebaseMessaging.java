package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Cloud Messaging: it records each topic subscription, in order, and answers
 * with a completed play-services Task.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging sInstance;
    private final List<String> mTopics = new ArrayList<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        mTopics.add(topic);
        return Tasks.forResult(null);
    }

    public synchronized List<String> getTopics() {
        return new ArrayList<>(mTopics);
    }
}
