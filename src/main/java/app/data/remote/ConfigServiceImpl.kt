/*
 * Fetches general info from the config host with the Ktor client and falls back to a default
 * GeneralInfoDto on failure.
 */
package app.data.remote

import android.util.Log
import app.generalinfo.GeneralInfoDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

class ConfigServiceImpl(
    private val api: HttpClient
) : ConfigService {

    override suspend fun getGeneralInfo(): GeneralInfoDto {
        return try {
            api.get(ServerSettings.url("https://config-host.example/api/general_info")).body<GeneralInfoDto>()
        } catch (e: Exception) {
            Log.e("ConfigService", Log.getStackTraceString(e))
            // A failed request or body decode is logged and then looks like default data to the
            // caller.
            GeneralInfoDto()
        }
    }
}
