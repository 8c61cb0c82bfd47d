package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for Firebase's DatabaseReference to the root of the tree. A listener gets the file's
 * tree on the main thread, or onCancelled when no file is set or it can't be read.
 */
public class DatabaseReference {

    private final String mFile;

    DatabaseReference(String file) {
        mFile = file;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mFile == null) {
                    listener.onCancelled(new DatabaseError("No database file is set"));
                    return;
                }
                JSONObject tree;
                try {
                    tree = new JSONObject(new String(Files.readAllBytes(Paths.get(mFile)), StandardCharsets.UTF_8));
                } catch (IOException | JSONException e) {
                    listener.onCancelled(new DatabaseError(e.toString()));
                    return;
                }
                listener.onDataChange(new DataSnapshot(tree));
            }
        });
        return listener;
    }
}
