package app.data.remote

import app.generalinfo.GeneralInfoDto

/**
 * The app's general info: broadcast message, maintenance notice and minimum version.
 */
interface ConfigService {
    suspend fun getGeneralInfo(): GeneralInfoDto
}
