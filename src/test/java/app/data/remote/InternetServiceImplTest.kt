/*
 * Checks that InternetServiceImpl turns ConnectivityManager network callbacks into a stream of
 * ConnectionState values. The collector is started before the shadow manager is driven, so the
 * flow's callback is already registered when onAvailable and onLost are fired on every registered
 * callback. The expected stream is Disconnected, then Connected, then Disconnected.
 */
package app.data.remote

import android.app.Application
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.models.ConnectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InternetServiceImplTest {
    @Test
    fun followsTheNetworkCallbacks() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Dispatchers.Unconfined runs the collector here until its first suspension, so the flow
        // has registered its callback before the callbacks below are fired. take(3) ends the flow
        // after three states, which lets await return.
        val states = async(Dispatchers.Unconfined) { InternetServiceImpl().observeInternetConnectivity(app).take(3).toList() }
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        // Robolectric's network starts without internet capability
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
        shadowOf(manager).networkCallbacks.forEach { it.onLost(manager.activeNetwork!!) }
        val expected = listOf(ConnectionState.Disconnected, ConnectionState.Connected, ConnectionState.Disconnected)
        // The timeout fails the test after five seconds, instead of hanging, if fewer than three
        // states arrive.
        assertEquals(expected, withTimeout(5_000) { states.await() })
    }
}
