package app.data.remote

import app.generalinfo.ShareRequest
import app.models.AmountUpdate
import app.models.ConnectionState
import app.models.DeadlineUpdate
import app.models.ErrorResponse
import app.models.FullJarUpdate
import app.models.GoalUpdate
import app.models.NameUpdate
import app.models.NoteUpdate
import app.models.ShareResponse
import app.models.ThemeUpdate
import app.models.TypeUpdate
import app.util.Resource
import kotlinx.coroutines.flow.SharedFlow

/**
 * Live sync of shared jars: requests go out with send, the server's events come back on the flows
 * while observeEvents runs.
 */
interface WebSocketService {
    fun fullJarUpdates(): SharedFlow<FullJarUpdate>
    fun nameUpdates(): SharedFlow<NameUpdate>
    fun amountUpdates(): SharedFlow<AmountUpdate>
    fun goalUpdates(): SharedFlow<GoalUpdate>
    fun noteUpdates(): SharedFlow<NoteUpdate>
    fun deadlineUpdates(): SharedFlow<DeadlineUpdate>
    fun themeUpdates(): SharedFlow<ThemeUpdate>
    fun typeUpdates(): SharedFlow<TypeUpdate>
    fun transfers(): SharedFlow<ShareResponse>
    fun errors(): SharedFlow<ErrorResponse>
    /** Ids of shared jars that were deleted on another device. */
    fun deletedJars(): SharedFlow<String>
    /** The socket's state: Connecting and Connected from initSession, Disconnected when it fails or closes. */
    fun stateUpdates(): SharedFlow<ConnectionState>
    suspend fun observeEvents()
    suspend fun send(request: ShareRequest)
    suspend fun initSession(username: String): Resource<Unit>
    suspend fun close()
    /** Tells the server to forget the user id's account; an error when no session could be had. */
    suspend fun deleteAccount(id: String): Resource<Unit>
}
