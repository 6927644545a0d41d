/*
 * Stand-in for Firebase Cloud Messaging's message (a Google-hosted service): the data entries of a
 * message and its optional notification part, read from the extras it arrives with.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public static final String TITLE = "gcm.notification.title";
    public static final String BODY = "gcm.notification.body";

    private final Map<String, String> mData = new HashMap<>();
    private final Notification mNotification;

    public RemoteMessage(Bundle extras) {
        String title = null;
        String body = null;
        if (extras != null) {
            // Every other String extra lands in the data map here, including Firebase's reserved
            // ones such as "from" and other "google." or "gcm." keys. Firebase leaves those out of
            // getData.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (TITLE.equals(key)) title = (String) value;
                else if (BODY.equals(key)) body = (String) value;
                else if (value instanceof String) mData.put(key, (String) value);
            }
        }
        mNotification = title == null && body == null ? null : new Notification(title, body);
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(mData);
    }

    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
