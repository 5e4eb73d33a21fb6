// Stand-in for Firebase's Kotlin entry point (com.google.firebase:firebase-common-ktx, not served): the
// object its extensions (Firebase.crashlytics ...) hang on.
package com.google.firebase.ktx

object Firebase
