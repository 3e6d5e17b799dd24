/*
 * Builds a fresh ConnectivityFlowCollector per call, so each caller's flow registers and
 * unregisters its own network callback.
 */
package app.data.remote

import android.app.Application
import app.models.ConnectionState
import kotlinx.coroutines.flow.Flow

class InternetServiceImpl : InternetService {

    override fun observeInternetConnectivity(
        context: Application
    ): Flow<ConnectionState> {
        return ConnectivityFlowCollector(context).invoke()
    }


}
