package common

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di.AppComponent
import app.di.BaseApplication
import app.di.ViewModelFactory

/**
 * The app's activities get their view models from the app's object graph; other view models (a
 * library's) come from the activity's own default factory.
 */
abstract class BaseActivity : AppCompatActivity() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = appViewModelFactory(this, super.defaultViewModelProviderFactory)
}

/** Creates each view model with the provider that ViewModelFactory keys by its class name. */
fun appViewModelFactory(context: Context, fallback: ViewModelProvider.Factory? = null): ViewModelProvider.Factory {
    val component = (context.applicationContext as BaseApplication).generatedComponent() as AppComponent
    val providers = ViewModelFactory(component, null).getViewModelProviders()
    return object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = create(modelClass, CreationExtras.Empty)

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            providers[modelClass.name]?.get() as T? ?: checkNotNull(fallback) { "No view model ${modelClass.name}" }.create(modelClass, extras)
    }
}

/**
 * A screen's view model, scoped to its destination and built by the app's object graph (the role of
 * Hilt's hiltViewModel()).
 */
@Composable
inline fun <reified VM : ViewModel> hiltViewModel(): VM = viewModel(factory = appViewModelFactory(LocalContext.current))
