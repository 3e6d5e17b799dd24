/*
 * Persists each widget's WidgetInfo as JSON, with Glance finding the file through getLocation and
 * opening it through getDataStore. Reads decode the whole stream at once; writes encode the value
 * and close the stream.
 */
package com.drateren.jamjars.widget

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.glance.state.GlanceStateDefinition
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.io.File
import java.io.InputStream
import java.io.OutputStream

/**
 * Glance widget state: one DataStore file per widget, named by Glance's fileKey for that widget.
 */
object WidgetInfoStore : GlanceStateDefinition<WidgetInfo> {
	override fun getLocation(context: Context, fileKey: String): File = context.dataStoreFile("jarWidgetInfo-$fileKey")

	val json = Json {
		// Lets stored JSON with fields these classes lack still decode.
		ignoreUnknownKeys = true
	}

	override suspend fun getDataStore(context: Context, fileKey: String): DataStore<WidgetInfo> {
		return DataStoreFactory.create(WidgetInfoSerializer) { getLocation(context, fileKey) }
	}

	object WidgetInfoSerializer : Serializer<WidgetInfo> {
		/**
		 * Returned when no file exists yet, so a new widget shows this message.
		 */
		val noJarValue = WidgetInfo.Unavailable("no jar found")
		override val defaultValue: WidgetInfo
			get() = noJarValue

		override suspend fun readFrom(input: InputStream): WidgetInfo {
			return try {
				json.decodeFromString(
					WidgetInfo.serializer(),
					input.readBytes().decodeToString()
				)
			} catch (ex: SerializationException) {
				// Any malformed JSON leaves as a CorruptionException, the type DataStore treats as
				// corrupt data.
				throw CorruptionException("Could not read widget data: ${ex.message}")
			}
		}

		override suspend fun writeTo(t: WidgetInfo, output: OutputStream) {
			output.use {
				it.write(
					json.encodeToString(WidgetInfo.serializer(), t).encodeToByteArray()
				)
			}
		}
	}
}
