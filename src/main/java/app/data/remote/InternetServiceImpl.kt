package app.data.remote

import android.app.Application
import kotlinx.coroutines.flow.Flow

class InternetServiceImpl : InternetService {

    /**
     * Each call builds a new flow that registers its own network callback when collected.
     */
    override fun observeInternetConnectivity(
        context: Application
    ): Flow<Any?> {
        return ConnectivityFlowCollector(context).invoke()
    }


}
