package app.di

import app.module.AppModule

/**
 * Builds the app's object graph, in the shape of the component builder that Dagger would generate.
 */
object DaggerAppComponent {
    @JvmStatic
    fun builder() = Builder()

    class Builder {
        private var appModule: AppModule? = null

        fun appModule(appModule: AppModule) = apply { this.appModule = appModule }

        fun build() = AppComponent(checkNotNull(appModule) { "AppModule must be set" })
    }
}
