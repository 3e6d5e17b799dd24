package viewmodel

import androidx.lifecycle.ViewModel
import app.di.ComponentImpl
import javax.inject.Provider

/**
 * The view-model entry points of the hand-written object graph (the roles of Hilt's generated
 * entry points, under the names app/di uses).
 */
interface FactorySupport {
    interface FactoryEntryPoint {
        fun buildComponent(): FactoryConfig
    }

    /** The view model names the graph can build, with the component that builds them. */
    class FactoryConfig(val viewModelClassNames: Set<String>, val component: ComponentImpl)
}

interface ViewModelEntryPoint {
    fun viewModelClassNames(): Set<String>

    fun createViewModelComponent(): ComponentImpl
}

interface ProviderMaps {
    interface ProviderMapEntryPoint {
        /** A provider for each view model, keyed by the view model's class name. */
        fun getViewModelProviders(): Map<String, Provider<ViewModel>>
    }
}
