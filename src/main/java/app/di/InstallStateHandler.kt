package app.di

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability

class InstallStateHandler(val checker: InAppUpdateChecker) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        val info = obj as AppUpdateInfo
        // Resumes an interrupted immediate update, but only one this checker started.
        if (checker.updateState == 1 && info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            checker.updateManager.startUpdateFlow(info, checker.parentActivity)
            checker.updateState = 1
        }
    }
}
