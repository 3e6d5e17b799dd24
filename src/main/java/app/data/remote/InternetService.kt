/*
 * Reports connectivity changes as a Flow of ConnectionState for an Application.
 */
package app.data.remote

import android.app.Application
import app.models.ConnectionState
import kotlinx.coroutines.flow.Flow

interface InternetService {
    fun observeInternetConnectivity(context: Application): Flow<ConnectionState>
}
