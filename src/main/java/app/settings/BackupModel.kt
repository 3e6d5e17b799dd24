/*
 * Serializable snapshot of currency, date format, jars and actions, tagged with a format version
 * number.
 */
package app.settings

import app.models.Jar
import app.models.JarAction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps the encoded type name the same whichever package holds this class.
 */
@Serializable
@SerialName("com.drateren.jamjars.presentation.settings.BackupModel")
 data class BackupModel(
  val version: Int,
  val currencyIso: String,
  val dateFormat: String,
  val jars: List<Jar>,
  val actions: List<JarAction>
) {
  // New backups are written with format version 40
  constructor(
    currencyIso: String,
    dateFormat: String,
    jars: List<Jar>,
    actions: List<JarAction>
  ) : this(40, currencyIso, dateFormat, jars, actions)
}
