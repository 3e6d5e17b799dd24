/*
 * Acts as the three-argument callback for a deposit. Each call takes the jar's current balance,
 * the amount and a note. It then launches a coroutine that builds an updated copy of the jar and a
 * DEPOSIT JarAction. Both go to OverviewViewModel in one QuickEditEvent, together with the current
 * premium flag. The jar, the view models and the scope are fixed when the object is built, so
 * every call starts from the same jar snapshot.
 */
package com.drateren.jamjars.presentation.overview

import com.drateren.jamjars.presentation.premium.PremiumViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.models.Jar
import app.models.JarAction
import app.models.TransactionType
import app.util.roundDouble
import java.util.UUID

// Launches a deposit into the jar on the given scope
class LaunchDepositLambda(
        private val scope: CoroutineScope,
        private val viewModel: OverviewViewModel,
        private val item: Jar,
        private val premium: PremiumViewModel,
) : (Double, Double, String) -> Unit {
    override fun invoke(balance: Double, amount: Double, label: String) {
        scope.launch {
            // The new allocation is balance plus amount, passed to roundDouble with 2. For balance
            // 10.0 and amount 2.5 it asks for 12.5. Only amountAllocated changes, and every other
            // field keeps the value it has in item.
            val updatedJar = item.copy(amountAllocated = roundDouble(balance + amount, 2))
            // Each call gets a fresh random actionId, so two deposits with the same amount and
            // note are still separate actions.
            val action =
                    JarAction(
                            actionType = TransactionType.DEPOSIT,
                            amount = amount,
                            jarId = item.id,
                            note = label,
                            actionId = UUID.randomUUID().toString()
                    )
            // The premium flag is read when the coroutine runs, not when this callback object was
            // created.
            val premiumState = premium.premium.value
            viewModel.onEvent(OverviewEvent.QuickEditEvent(updatedJar, action, premiumState))
        }
    }
}
