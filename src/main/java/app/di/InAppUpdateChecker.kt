package app.di

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class InAppUpdateChecker(activity: Activity) {

    val parentActivity: Activity = activity

    val updateManager: AppUpdateManager = AppUpdateManagerFactory.create(parentActivity)

    // Set to 1 once an update flow has been started
    var updateState = 0

    /**
     * The lookup starts at construction. Only a success listener is attached, so a failed lookup
     * is ignored.
     */
    init {
        val appUpdateInfoTask = updateManager.appUpdateInfo
        val onAvailableHandler = UpdateAvailableHandler()
        appUpdateInfoTask.addOnSuccessListener(TaskResultCallback(onAvailableHandler))
    }

    /**
     * Resumes an immediate update that this checker started and that was interrupted.
     */
    fun onResume() {
        updateManager.appUpdateInfo.addOnSuccessListener(TaskResultListener(ResumeUpdateHandler(this)))
    }

    private inner class UpdateAvailableHandler : (Any?) -> Unit {
        override fun invoke(obj: Any?) {
            // Throws ClassCastException for anything other than AppUpdateInfo.
            val info = obj as AppUpdateInfo
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                val stalenessDays = info.clientVersionStalenessDays()
                // Staleness is null when the store has no count, and such updates are skipped.
                // Otherwise the update must have been known for at least 7 days.
                if (stalenessDays != null && stalenessDays >= 7) {
                    val options = AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                    if (info.isUpdateTypeAllowed(options)) {
                        updateManager.startUpdateFlowForResult(info, parentActivity, options, UPDATE_REQUEST_CODE)
                        // ResumeUpdateHandler resumes a flow only when this is set.
                        updateState = 1
                    }
                }
            }
        }
    }

    companion object {
        /** MainActivity.onActivityResult reports a failed update flow for this request. */
        const val UPDATE_REQUEST_CODE = 500
    }
}
