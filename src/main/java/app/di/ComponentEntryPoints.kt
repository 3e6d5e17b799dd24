package app.di

import dagger.hilt.android.lifecycle.RetainedLifecycle

/** The app component's life and the activity components it hands out. */
interface ActivityComponentEntryPoint {
    fun initialize()

    fun release()

    fun createActivityComponent(): ContextHolder
}

/** The retained component's lifecycle, which outlives configuration changes. */
interface RetainedLifecycleEntryPoint {
    fun getRetainedLifecycle(): RetainedLifecycle
}

/** What a retained component passes on to the components below it. */
interface ComponentParamsEntryPoint {
    fun componentParams(): ComponentParams
}
