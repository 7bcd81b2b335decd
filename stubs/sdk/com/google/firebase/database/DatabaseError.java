// Stand-in for the Firebase Realtime Database SDK, which no registry here serves: a small client of its REST form.
package com.google.firebase.database;

/** A read that failed. */
public class DatabaseError {
}
