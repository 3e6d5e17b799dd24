package com.drateren.jamjars

import app.di.BaseApplication
import com.google.firebase.FirebaseApp
import com.revenuecat.purchases.Purchases

/**
 * The application: builds the object graph (BaseApplication) and starts Firebase from the
 * google_app_id and related string resources, and the billing client (with no key: the billing
 * stand-in, see README).
 */
class JamJarsApp : BaseApplication() {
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
