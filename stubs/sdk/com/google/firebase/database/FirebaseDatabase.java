// Stand-in for the Firebase Realtime Database SDK, which no registry here serves: a small client of its REST form.
package com.google.firebase.database;

/** Entry point; the system property firebase.database.url overrides any base URL. */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** A reference to the database root at the given URL (or the configured one). */
    public DatabaseReference getReferenceFromUrl(String url) {
        // Any URL is accepted here; the SDK rejects one not matching its app.
        return new DatabaseReference(System.getProperty("firebase.database.url", url), "");
    }
}
