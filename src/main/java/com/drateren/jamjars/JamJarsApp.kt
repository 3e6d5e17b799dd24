package com.drateren.jamjars

import app.di.BaseApplication
import com.google.firebase.FirebaseApp

/**
 * The application: builds the object graph (BaseApplication) and starts Firebase from the
 * google_app_id and related string resources.
 */
class JamJarsApp : BaseApplication() {
    override fun onCreate() {
        instance = this
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }

    companion object {
        lateinit var instance: JamJarsApp
    }
}
