package com.drateren.jamjars

import androidx.work.Configuration
import app.di.BaseApplication
import com.google.firebase.FirebaseApp

/**
 * The application: builds the object graph (BaseApplication) and starts Firebase from the
 * google_app_id and related string resources. WorkManager (the widget's refresh) starts on first
 * use, also where the libraries' start-up provider is not merged; it runs work in the app's
 * process, which is named after the package.
 */
class JamJarsApp : BaseApplication(), Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(packageName).build()

    override fun onCreate() {
        instance = this
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }

    companion object {
        lateinit var instance: JamJarsApp
    }
}
