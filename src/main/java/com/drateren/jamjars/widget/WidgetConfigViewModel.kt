package com.drateren.jamjars.widget

import android.app.Application
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.models.WidgetJar
import com.drateren.jamjars.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * The widget configuration screen: the jars the overview last wrote for the widget, the preview of
 * the picked one (widgetInfo, shown as Loading until the jars are read) and whether it was saved.
 */
class WidgetConfigViewModel(application: Application) : AndroidViewModel(application) {
    val jars: MutableState<List<WidgetJar>> = mutableStateOf(emptyList())
    val widgetInfo: MutableState<WidgetInfo?> = mutableStateOf(WidgetInfo.Loading)
    val saved = mutableStateOf(false)

    init {
        viewModelScope.launch {
            jars.value = withContext(Dispatchers.IO) {
                val prefs = application.getSharedPreferences(application.getString(R.string.widget_preference_key), Context.MODE_PRIVATE)
                prefs.getString(application.getString(R.string.widget_preference_all_jars_key), null)
                    ?.let { Json { ignoreUnknownKeys = true }.decodeFromString<Map<String, WidgetJar>>(it).values.toList() }
                    .orEmpty()
            }
            widgetInfo.value = WidgetInfoStore.WidgetInfoSerializer.noJarValue
        }
    }

    fun onSaved() {
        saved.value = true
    }
}
