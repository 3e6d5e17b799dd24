/*
 * Settings events as a sealed hierarchy, whose only case carries a toast message.
 */
package app.settings

sealed class SettingsEvent {
    data class ShowToast(val message: String) : SettingsEvent()
}
