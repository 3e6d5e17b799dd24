package app.module

import android.content.Context

/** Holds the application context that the object graph builds on. */
class AppModule(@JvmField val context: Context)
