/*
 * Click callback that shows a short toast telling the user the feature needs a Premium upgrade.
 */
package com.drateren.jamjars.presentation.overview

import android.content.Context
import android.widget.Toast

class PremiumFeatureToast(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(
            context,
            "This is a Premium feature. Upgrade to gain access.",
            Toast.LENGTH_SHORT
        ).show()
    }
}
