/*
 * Does the withdrawal counterpart of the deposit callback. It takes every input when it is built
 * and runs as a suspend call, so the caller chooses the coroutine. Invoking it subtracts amount
 * from balance and records a WITHDRAWAL JarAction. Both are then sent in one QuickEditEvent.
 */
package com.drateren.jamjars.presentation.overview

import com.drateren.jamjars.presentation.premium.PremiumViewModel
import app.models.Jar
import app.models.JarAction
import app.models.TransactionType
import app.util.roundDouble
import java.util.UUID

class WithdrawAction(
    private val viewModel: OverviewViewModel,
    private val item: Jar,
    private val balance: Double,
    private val amount: Double,
    private val label: String,
    private val premium: PremiumViewModel,
) {
    suspend operator fun invoke() {
        // For balance 10.0 and amount 2.5 the new allocation is roundDouble(7.5, 2).
        val updatedJar = item.copy(amountAllocated = roundDouble(balance - amount, 2))
        val action = JarAction(
            actionType = TransactionType.WITHDRAWAL,
            amount = amount,
            jarId = item.id,
            note = label,
            actionId = UUID.randomUUID().toString(),
        )
        // Premium is read each time invoke runs, so one instance invoked twice can send different
        // flags.
        val premiumState = premium.premium.value
        viewModel.onEvent(OverviewEvent.QuickEditEvent(updatedJar, action, premiumState))
    }
}
