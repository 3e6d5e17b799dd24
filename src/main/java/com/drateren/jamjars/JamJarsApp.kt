package com.drateren.jamjars

import android.app.Application

/**
 * The app's Application (named in the manifest); instance is set as soon as it is created.
 */
class JamJarsApp : Application() {
    override fun onCreate() {
        instance = this
        super.onCreate()
    }

    companion object {
        lateinit var instance: JamJarsApp
    }
}
