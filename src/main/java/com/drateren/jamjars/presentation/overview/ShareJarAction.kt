/*
 * Serves as a no-argument click handler that shares one jar as a link. The link text is a URL
 * whose jar query parameter is the jar's id string, sent as plain text.
 */
package com.drateren.jamjars.presentation.overview

import android.content.Context
import android.content.Intent
import app.models.Jar
import androidx.navigation.NavHostController

class ShareJarAction(
    private val viewModel: OverviewViewModel,
    private val context: Context,
    private val jar: Jar,
    private val navigator: NavHostController
) : () -> Unit {
    override fun invoke() {
        // The share sheet opens only while isLoggedIn is true. Otherwise the user is sent to
        // the "user" route.
        if (viewModel.isLoggedIn.value) {
            val jarId = jar.id.toString()
            val instance = jarId
            val shareIntent = Intent().apply {
                action = "android.intent.action.SEND"
                putExtra("android.intent.extra.TEXT", "https://share.example/jamjars?jar=$instance")
                type = "text/plain"
            }
            // createChooser shows the app picker even when a default handler for text/plain
            // exists.
            context.startActivity(Intent.createChooser(shareIntent, "Share jar"))
        } else {
            navigator.navigate("user")
        }
    }
}
