/*
 * Fills a lazy list with one clickable, centered row per jar. Rows are keyed by jar id through
 * JarSelector, and all of them share the null content type from NullSelector. Tapping a row runs a
 * WidgetInfoUpdater built from the selection callback, that row's jar and the view model.
 */
package app.widget.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.models.WidgetJar

import com.drateren.jamjars.widget.WidgetConfigViewModel
import com.drateren.jamjars.widget.WidgetInfoUpdater

import androidx.compose.material3.MaterialTheme

class JarList constructor(
	val jars: List<WidgetJar>,
	val onJarSelected: (String) -> Unit,
	val viewModel: WidgetConfigViewModel,
) : (LazyListScope) -> Unit {
    
    override fun invoke(p1: LazyListScope) {
        // Keys come from jar ids, so ids must be unique within jars, because a lazy list rejects
        // duplicate keys.
        p1.items(
            count = jars.size,
            key = { index -> JarSelector(jars[index]) },
            contentType = { index -> NullSelector(jars[index]) }
        ) {
			val jar = jars[it]
            // The whole padded, full-width row is the click target, not just the text.
            Row(
                modifier = Modifier.clickable(
                    onClick = WidgetInfoUpdater(onJarSelected, jar,  viewModel)
                ).fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each name is kept to one centered line in the theme's onBackground colour.
                Text(
                    jar.name,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
    
}
