package app.widget

import android.app.PendingIntent
import android.content.Intent
import android.widget.RemoteViews

/**
 * setOnCheckedChangeResponse exists only from Android 12 (API 31), so callers must skip these
 * checked-change helpers on older releases.
 */
object RemoteResponses {

    /**
     * Sets a checked-change PendingIntent to view.
     */
    fun setCheckedChangeIntent(
        rv: RemoteViews,
        viewId: Int,
        intent: PendingIntent
    ) {
        rv.setOnCheckedChangeResponse(
            viewId,
            RemoteViews.RemoteResponse.fromPendingIntent(intent)
        )
    }

    /**
     * Sets a checked-change fill-in intent to view.
     */
    fun setCheckedChangeFillInIntent(
        rv: RemoteViews,
        viewId: Int,
        intent: Intent
    ) {
        // A fill-in intent only takes effect inside a collection item whose parent view has set a
        // PendingIntent template.
        rv.setOnCheckedChangeResponse(
            viewId,
            RemoteViews.RemoteResponse.fromFillInIntent(intent)
        )
    }

    /**
     * Clears a checked-change response from view.
     */
    fun clearCheckedChangeResponse(
        rv: RemoteViews,
        viewId: Int
    ) {
        // An empty RemoteResponse replaces whatever response the view had before.
        rv.setOnCheckedChangeResponse(
            viewId,
            RemoteViews.RemoteResponse()
        )
    }

    /**
     * Clears a click response from view.
     */
    fun clearClickResponse(
        rv: RemoteViews,
        viewId: Int
    ) {
        rv.setOnClickResponse(
            viewId,
            RemoteViews.RemoteResponse()
        )
    }
}
