/*
 * Turns system network callbacks into a cold Flow of ConnectionState. Each collection registers
 * its own callback, sends the current state once, then sends Connected or Disconnected as matching
 * networks appear or go away. Ending the collection unregisters that callback, so nothing outlives
 * the collector.
 */
package app.data.remote

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.models.ConnectionState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Turns connectivity callbacks into a flow of ConnectionState values.
 */
internal class ConnectivityFlowCollector(
    private val appContext: Context
) {
    /**
     * Reacts to single-network events, so losing one of two matching networks still sends
     * Disconnected.
     */
    private class ConnectivityCallback(
        private val collector: ProducerScope<ConnectionState>
    ) : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // trySend does not suspend; if the channel refuses the value it is dropped instead of
            // blocking the callback thread.
            collector.trySend(ConnectionState.Connected)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            collector.trySend(ConnectionState.Disconnected)
        }
    }

    private class UnregisterNetworkCallback(
        private val manager: ConnectivityManager,
        private val callback: ConnectivityCallback
    ) : () -> Unit {
        override fun invoke() {
            manager.unregisterNetworkCallback(callback)
        }
    }

    operator fun invoke(): Flow<ConnectionState> {
        return callbackFlow {
            val systemService = appContext.getSystemService("connectivity") as ConnectivityManager
            val networkCallback = ConnectivityCallback(this)
            val networkRequest = NetworkRequest.Builder()
                .addCapability(12)
                .build()
            // Registering before taking the snapshot means no change between the two is missed; a
            // callback may therefore emit before the initial state.
            systemService.registerNetworkCallback(networkRequest, networkCallback)
            trySend(currentConnectivityStatus(systemService))
            // Suspends until the collector cancels or the channel closes, then removes this
            // collection's callback.
            awaitClose { UnregisterNetworkCallback(systemService, networkCallback).invoke() }
        }
    }
}

/**
 * The state right now: Connected while the active network has internet access.
 */
internal fun currentConnectivityStatus(manager: ConnectivityManager): ConnectionState {
    // activeNetwork may be null; capabilities are then null and the == true check yields
    // Disconnected.
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
    return if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
        ConnectionState.Connected
    } else {
        ConnectionState.Disconnected
    }
}
