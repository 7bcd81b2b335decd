// Stand-in for the Firebase Realtime Database SDK, which no registry here serves: a small client of its REST form.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A path in the database, read over HTTP as base/path.json. */
public class DatabaseReference {

    private final String base;
    private final String path;

    DatabaseReference(String base, String path) {
        this.base = base.endsWith("/") ? base : base + "/";
        this.path = path;
    }

    /** The reference at path below this one. */
    public DatabaseReference child(String child) {
        // Unlike the SDK, which throws on characters such as '.', '#', '$', '[' or ']' in a path,
        // this stub joins the segment unchecked.
        return new DatabaseReference(base, path.isEmpty() ? child : path + "/" + child);
    }

    /** Reads the value once on a background thread; reports on the main looper. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Runnable result;
            try {
                JsonElement json = parse(get(base + path + ".json"));
                result = () -> listener.onDataChange(new DataSnapshot(json));
            } catch (Exception e) {
                // Any failure, even a network error, reports onCancelled with an empty error here;
                // the SDK gives a code and waits when offline.
                result = () -> listener.onCancelled(new DatabaseError());
            }
            main.post(result);
        }, "firebase-read").start();
    }

    /** Strict JSON parse of a whole body. */
    private static JsonElement parse(String body) throws IOException {
        JsonReader reader = new JsonReader(new StringReader(body));
        JsonElement json = new Gson().getAdapter(JsonElement.class).read(reader);
        if (reader.peek() != JsonToken.END_DOCUMENT) {
            throw new IOException("Trailing data after JSON");
        }
        return json;
    }

    private static String get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (c.getResponseCode() != 200) {
                throw new IOException("HTTP " + c.getResponseCode() + " for " + url);
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            }
        } finally {
            c.disconnect();
        }
    }
}
