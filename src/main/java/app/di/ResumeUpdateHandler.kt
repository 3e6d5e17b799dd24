/*
 * Takes the AppUpdateInfo from Play's update manager and restarts an immediate update left in
 * progress, reporting back to the checker's activity.
 */
package app.di

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class ResumeUpdateHandler(val checker: InAppUpdateChecker) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        // Throws ClassCastException if the value passed in is not an AppUpdateInfo.
        val info = obj as AppUpdateInfo
        // Resumes an interrupted immediate update, but only one this checker started.
        if (checker.updateState == 1 && info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            // Uses the checker's manager and activity, and the outcome comes back there under
            // UPDATE_REQUEST_CODE.
            checker.updateManager.startUpdateFlowForResult(info, checker.parentActivity,
                AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), InAppUpdateChecker.UPDATE_REQUEST_CODE)
            checker.updateState = 1
        }
    }
}
