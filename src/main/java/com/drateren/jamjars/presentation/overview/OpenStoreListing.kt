package com.drateren.jamjars.presentation.overview

import androidx.compose.ui.platform.UriHandler

/**
 * A class that represents an action for opening the store listing.
 *
 * @param uriHandler The [UriHandler] that is used to open the URI.
 */
class OpenStoreListing(
    private val uriHandler: UriHandler
) : () -> Unit {
    override fun invoke() {
        // Opens this app's store page through the platform URI handler.
        uriHandler.openUri("http://play.google.com/store/apps/details?id=com.drateren.jamjars")
    }
}
