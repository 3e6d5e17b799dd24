/*
 * Turns a balance, an amount and a label into a WithdrawAction run for the one jar fixed at
 * construction.
 */
package com.drateren.jamjars.presentation.overview

import app.models.Jar
import com.drateren.jamjars.presentation.premium.PremiumViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SaveJarLambda(
    private val scope: CoroutineScope,
    private val model: OverviewViewModel,
    private val jar: Jar,
    private val premiumModel: PremiumViewModel
) : Function3<Double, Double, String, Unit> {
    override fun invoke(
        balance: Double,
        amount: Double,
        label: String
    ) {
        // Each call launches its own coroutine and returns at once, so two quick calls can have
        // their WithdrawAction runs overlap.
        scope.launch {
            WithdrawAction(
                model, jar, balance, amount, label, premiumModel
            )()
        }
    }
}
