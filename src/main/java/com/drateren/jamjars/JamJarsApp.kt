package com.drateren.jamjars

import androidx.work.Configuration
import app.di.BaseApplication
import com.google.firebase.FirebaseApp
import com.revenuecat.purchases.Purchases

/**
 * The application: builds the object graph (BaseApplication) and starts Firebase from the
 * google_app_id and related string resources, and the billing client (with no key: the billing
 * stand-in, see README). WorkManager (the widget's refresh) starts on first use, also where the
 * libraries' start-up provider is not merged; it runs work in the app's process, which is named
 * after the package.
 */
class JamJarsApp : BaseApplication(), Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(packageName).build()

    override fun onCreate() {
        instance = this
        FirebaseApp.initializeApp(this)
        Purchases.configure()
        super.onCreate()
    }

    companion object {
        lateinit var instance: JamJarsApp
    }
}
