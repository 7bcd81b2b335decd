// Stand-in for the Firebase Realtime Database SDK, which no registry here serves: a small client of its REST form.
package com.google.firebase.database;

/** Callbacks of a value read. */
public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
