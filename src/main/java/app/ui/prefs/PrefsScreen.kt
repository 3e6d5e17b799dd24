package app.ui.prefs

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The DataStore the preference items of the enclosing PrefsScreen read and write. */
val LocalPrefsDataStore = staticCompositionLocalOf<DataStore<Preferences>> { error("No PrefsScreen") }

/** Collects the rows of a PrefsScreen in the order they are added. */
class PrefsScope {
    internal val rows = mutableListOf<@Composable PrefsScope.() -> Unit>()

    fun item(content: @Composable PrefsScope.() -> Unit) {
        rows += content
    }

    fun prefsItem(content: @Composable PrefsScope.() -> Unit) = item(content)

    /** A header row, the group's items, then a divider. */
    fun group(items: (PrefsScope) -> Unit, header: @Composable PrefsScope.() -> Unit) {
        item(header)
        items(this)
        item { Divider() }
    }
}

/** A scrolling list of preference rows; each keyed item persists in [dataStore]. */
@Composable
fun PrefsScreen(dataStore: DataStore<Preferences>, modifier: Modifier = Modifier, content: PrefsScope.() -> Unit) {
    val scope = PrefsScope().apply(content)
    CompositionLocalProvider(LocalPrefsDataStore provides dataStore) {
        LazyColumn(modifier) { items(scope.rows) { row -> row(scope) } }
    }
}
