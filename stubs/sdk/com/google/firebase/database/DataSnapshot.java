// Stand-in for the Firebase Realtime Database SDK, which no registry here serves: a small client of its REST form.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/** The value read at a reference. */
public class DataSnapshot {

    private final JsonElement json;

    public DataSnapshot(JsonElement json) {
        this.json = json;
    }

    /** The value as the given type, or null for JSON null. */
    public <T> T getValue(Class<T> type) {
        // Maps with Gson, unlike the real SDK, which uses its own bean-style class mapper.
        return json == null || json.isJsonNull() ? null : new Gson().fromJson(json, type);
    }
}
