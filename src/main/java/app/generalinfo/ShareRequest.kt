/*
 * Defines every request message a client can send about a shared jar as one sealed, serializable
 * hierarchy. A sender builds one subclass and encodes it as the base type, so
 * kotlinx.serialization adds the subclass's SerialName as the type discriminator. Most subclasses
 * carry the acting user, the target jarId and one new value. Each subclass also has an event tag
 * with its own default.
 */
package app.generalinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.models.Jar
import app.models.JarAction

/**
 * The SerialName strings here and on each subclass are the values written to and matched on the
 * wire, so renaming the Kotlin classes is harmless but changing these strings breaks decoding on
 * the other side.
 */
@Serializable
@SerialName("com.example.jamjars.data.remote.dto.ShareRequest")
sealed class ShareRequest {
    /**
     * With kotlinx.serialization's default Json, encodeDefaults is off, so an event left at its
     * default is omitted from the output unless the Json instance enables it.
     */
    @Serializable
    @SerialName("com.example.jamjars.data.remote.dto.ShareRequest.ConnectRequestDto")
    data class ConnectRequestDto(val user: String, val hashes: Map<String, String>, val event: String = "Connect") : ShareRequest()

    @Serializable
    @SerialName("com.example.jamjars.data.remote.dto.ShareRequest.RegisterJarRequestDto")
    data class RegisterJarRequestDto(val user: String, val jarId: String, val event: String = "RegisterJar") : ShareRequest()

    @Serializable
    @SerialName("com.example.jamjars.data.remote.dto.ShareRequest.AmountChangeRequestDto")
    data class AmountChangeRequestDto(val user: String, val jarId: String, val action: JarAction, val event: String = "AmountChange") : ShareRequest()

    @Serializable
    @SerialName("com.example.jamjars.data.remote.dto.ShareRequest.DeleteJarRequestDto")
    data class DeleteJarRequestDto(val user: String, val jarId: String, val event: String = "DeleteJar") : ShareRequest()

    @Serializable
    @SerialName("com.example.jamjars.data.remote.dto.ShareRequest.DeleteAccountRequestDto")
    data class DeleteAccountRequestDto(val user: String, val event: String = "DeleteAccount") : ShareRequest()

    @Serializable
    @SerialName("com.example.jamjars.data.remote.dto.ShareRequest.NameChangeRequestDto")
    data class NameChangeRequestDto(val user: String, val jarId: String, val newName: String, val event: String = "NameChange") : ShareRequest()

    @Serializable
    @SerialName("com.example.jamjars.data.remote.dto.ShareRequest.ThemeChangeRequestDto")
    data class ThemeChangeRequestDto(val user: String, val jarId: String, val newTheme: String, val event: String = "ThemeChange") : ShareRequest()

    @Serializable
    @SerialName("com.example.jamjars.data.remote.dto.ShareRequest.TypeChangeRequestDto")
    data class TypeChangeRequestDto(val user: String, val jarId: String, val newType: String, val event: String = "TypeChange") : ShareRequest()

    @Serializable
    @SerialName("com.example.jamjars.data.remote.dto.ShareRequest.GoalChangeRequestDto")
    data class GoalChangeRequestDto(val user: String, val jarId: String, val newGoal: Double, val event: String = "GoalChange") : ShareRequest()

    /**
     * newDeadline may be null, and a null is sent explicitly and is not treated as an absent
     * field.
     */
    @Serializable
    @SerialName("com.example.jamjars.data.remote.dto.ShareRequest.DeadlineChangeRequestDto")
    data class DeadlineChangeRequestDto(val user: String, val jarId: String, val newDeadline: Long?, val event: String = "DeadlineChange") : ShareRequest()

    @Serializable
    @SerialName("com.example.jamjars.data.remote.dto.ShareRequest.NoteChangeRequestDto")
    data class NoteChangeRequestDto(val user: String, val jarId: String, val newNote: String, val event: String = "NoteChange") : ShareRequest()

    /**
     * This message carries the full Jar plus its list of actions. Its event defaults to
     * "InitialShare", not a name derived from the class.
     */
    @Serializable
    @SerialName("com.example.jamjars.data.remote.dto.ShareRequest.InitialJarSyncRequestDto")
    data class InitialJarSyncRequestDto(
        val user: String,
        val jar: Jar,
        val actions: List<JarAction>,
        val event: String = "InitialShare"
    ) : ShareRequest()
}
