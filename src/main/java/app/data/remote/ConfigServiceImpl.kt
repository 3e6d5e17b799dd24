package app.data.remote

import a0.m0_2
import android.util.Log
import app.generalinfo.GeneralInfoDto
import ig.a_2
import kotlin.jvm.internal.c0_2
import ni.r_2
import vg.g0_2
import vg.u_2

class ConfigServiceImpl(
    private val api: a_2
) : ConfigService {

    /**
     * Never throws an Exception. Any failure is logged and a default-constructed GeneralInfoDto is
     * returned instead.
     */
    override suspend fun getGeneralInfo(): GeneralInfoDto {
        return try {
            val request = rg.e_2()
            g0_2.b(request.a, "https://config-host.example/api/general_info")
            request.b = u_2.b
            // The response body is read as GeneralInfoDto using the type information from info().
            val response = sg.g_2(request, api).b(sg.i_2(null))
            val body = response
                .b()

            body.a(info<GeneralInfoDto>()) as GeneralInfoDto
        } catch (e: Exception) {
            Log.e("ConfigService", m0_2.a0(e))
            GeneralInfoDto()
        }
    }
}

// Type information used to read the response body as T.
private inline fun <reified T> info(): nh.a_2 {
    val kType = c0_2.b(T::class.java)
    return nh.a_2(r_2.d(kType), c0_2.a(T::class.java), kType)
}
