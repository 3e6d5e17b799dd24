/*
 * Supplies the Application by casting the module context's application context to it.
 */
package app.providers

import android.app.Application
import app.module.AppModule

object ApplicationFactory {
    @JvmStatic
    fun provideApplication(module: AppModule): Application = module.context.applicationContext as Application
}
