// Stand-in for the Firebase Realtime Database SDK, which no registry here serves: a small client of its REST form.
package com.google.firebase.database;

/** Why a read failed. */
public class DatabaseError {

    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
