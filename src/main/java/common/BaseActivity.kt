package common

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di.AppComponent
import app.di.BaseApplication
import app.di.ViewModelFactory

/**
 * The app's activities get their view models from the app's object graph.
 */
abstract class BaseActivity : AppCompatActivity() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = appViewModelFactory(this)
}

/** Creates each view model with the provider that ViewModelFactory keys by its class name. */
fun appViewModelFactory(context: Context): ViewModelProvider.Factory {
    val component = (context.applicationContext as BaseApplication).generatedComponent() as AppComponent
    val providers = ViewModelFactory(component, null).getViewModelProviders()
    return object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = providers.getValue(modelClass.name).get() as T
    }
}

/**
 * A screen's view model, scoped to its destination and built by the app's object graph (the role of
 * Hilt's hiltViewModel()).
 */
@Composable
inline fun <reified VM : ViewModel> hiltViewModel(): VM = viewModel(factory = appViewModelFactory(LocalContext.current))
