/*
 * Runs as a WorkManager job that reads a JSON amount-change request from its "action" input and
 * reports success once that request decodes.
 */
package com.drateren.jamjars.presentation.singlejar.transactions

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.generalinfo.ShareRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class TransactionWorker(
    appContext: Context, workerParams: WorkerParameters
) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        val formats = Json
        val actionRequest = inputData.getString("action")

        // Without an "action" input the work fails, and WorkManager does not retry it.
        if (actionRequest == null) {
            return Result.failure()
        }

        // Malformed JSON throws here instead of returning a Result.
        val action = formats.decodeFromString<ShareRequest.AmountChangeRequestDto>(actionRequest!!)

        CoroutineScope(Dispatchers.Default).launch {
        }

        return Result.success()
    }
}
