// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served): the instance
// the app asks for. There is no Firebase project behind it, so nothing is reported anywhere.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
