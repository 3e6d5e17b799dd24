/*
 * Turns action objects into Intents and PendingIntents, choosing the kind of Intent from the
 * action's runtime type. Activity actions go through buildActivityIntent, which adds the
 * parameters as extras. Service actions go through buildServiceIntent, and broadcast actions go
 * through buildIntent or ActionCallbackBroadcastReceiver. buildFillInIntent tags the result with
 * ac.c_2.k and a code for each branch, while buildPendingIntent wraps it in a PendingIntent with
 * request code 0. The companion also holds shared sentinel markers and small helpers for
 * interruption, input-type names, state unboxing and hash mixing.
 */
package app.common

import android.app.PendingIntent
import android.content.Intent
import androidx.glance.appwidget.action.ActionCallbackBroadcastReceiver
import c4.r2
import com.google.android.gms.internal.measurement.k9_2
import com.google.firebase.auth.FirebaseAuthRegistrar
import java.io.InterruptedIOException
import kotlinx.coroutines.Empty
import kotlinx.coroutines.IncompleteStateBox
import kotlinx.coroutines.internal.Symbol

open class ActionIntents : w9.k2_2<Any>, yb.f_2<Any> {

    override fun a(): Any {
        return k9_2.t.a().i().toInt()
    }

    override fun d(container: yb.w_2): Any {
        return FirebaseAuthRegistrar.`_lambda$getComponents$0`(container)
    }

    @Throws(InterruptedIOException::class)
    open fun throwIfInterrupted() {
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt()
            throw InterruptedIOException("interrupted")
        }
    }

    /**
     * Each marker below is created once here, so comparing a reference against these fields is
     * enough to recognise it.
     */
    companion object {
        @JvmField
        val COMPLETING_ALREADY = Symbol("COMPLETING_ALREADY")

        @JvmField
        val COMPLETING_WAITING_CHILDREN = Symbol("COMPLETING_WAITING_CHILDREN")

        @JvmField
        val COMPLETING_RETRY = Symbol("COMPLETING_RETRY")

        @JvmField
        val TOO_LATE_TO_CANCEL = Symbol("TOO_LATE_TO_CANCEL")

        @JvmField
        val SEALED = Symbol("SEALED")

        @JvmField
        val EMPTY_INACTIVE = Empty(false)

        @JvmField
        val EMPTY_ACTIVE = Empty(true)

        @JvmField
        val CLOSED = Symbol("CLOSED")

        @JvmField
        val NULL = Symbol("NULL")

        @JvmField
        val PRIMARY = ActionIntents()

        @JvmField
        val SECONDARY = ActionIntents()

        @JvmStatic
        fun buildIntent(action: d4.i_2, actionContext: r2): Intent? {
            return when (action) {
                is d4.l_2 -> Intent().setComponent(null)
                is d4.j_2 -> Intent(null as String?).setComponent(null)
                is d4.k_2 -> Intent(
                        actionContext.a,
                        null
                    )
                is d4.m_2 -> null
            }
        }

        @JvmStatic
        fun buildFillInIntent(
            action: b4.a_2?,
            actionContext: r2,
            actionId: Int,
            forParameters: (b4.c_2) -> b4.c_2
        ): Intent {
            // These are declared without values, so Kotlin's definite-assignment check forces
            // every branch that falls through to the final ac.c_2.k call to set both.
            val intent: Intent?
            val requestCode: Int
            // The codes mark the kind of intent: 1 for activities, 2 for both broadcast kinds and
            // 3 for services, which return early with their own call.
            when (action) {
                is b4.e_2 -> {
                    intent = buildActivityIntent(
                        action,
                        actionContext,
                        forParameters(action.parameters)
                    )
                    requestCode = 1
                }
                is d4.o_2 -> {
                    val serviceIntent = buildServiceIntent(action, actionContext)
                    action.a()
                    return ac.c_2.k(serviceIntent, actionContext, actionId, 3)
                }
                is d4.i_2 -> {
                    intent = buildIntent(action, actionContext)
                    requestCode = 2
                }
                is d4.h_2 -> {
                    intent = ActionCallbackBroadcastReceiver.a_2.a(
                        actionContext.a,
                        action.a,
                        actionContext.b,
                        forParameters(action.b)
                    )
                    requestCode = 2
                }
                is d4.f_2 -> return buildFillInIntent(
                    null,
                    actionContext,
                    actionId,
                    d4.c_2(action)
                )
                else -> throw IllegalStateException("Cannot create fill-in Intent for action type: $action")
            }
            return ac.c_2.k(intent, actionContext, actionId, requestCode)
        }

        @JvmStatic
        fun buildPendingIntent(
            action: b4.a_2?,
            actionContext: r2,
            actionId: Int,
            forParameters: (b4.c_2) -> b4.c_2
        ): PendingIntent {
            // All branches use request code 0 with FLAG_UPDATE_CURRENT. Android treats two
            // PendingIntents as the same when their Intents are equal under filterEquals, which
            // ignores extras, so a later call replaces the earlier one's extras.
            val context = actionContext.a
            return when {
                action is b4.e_2 -> {
                    val parameters = forParameters(action.parameters)
                    val intent = buildActivityIntent(action, actionContext, parameters)
                    PendingIntent.getActivity(
                        context,
                        0,
                        if (action !is d4.n_2 && !parameters.b()) ac.c_2.k(intent, actionContext, actionId, 1) else intent,
                        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }

                action is d4.o_2 -> {
                    val intent = buildServiceIntent(action, actionContext)
                    action.a()
                    PendingIntent.getService(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }

                action is d4.i_2 -> PendingIntent.getBroadcast(
                    context,
                    0,
                    buildIntent(action, actionContext),
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

                action is d4.h_2 -> {
                    val intent = ActionCallbackBroadcastReceiver.a_2.a(
                        context,
                        action.a,
                        actionContext.b,
                        forParameters(action.b)
                    )
                    // Setting data changes the Intent under filterEquals, so different ac.c_2.o
                    // results keep these broadcasts apart despite the shared request code 0.
                    intent.data = ac.c_2.o(actionContext, actionId, 5)
                    PendingIntent.getBroadcast(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }

                action is d4.f_2 -> buildPendingIntent(
                    null,
                    actionContext,
                    actionId,
                    d4.c_2(action)
                )

                else -> throw IllegalStateException("Cannot create PendingIntent for action type: $action")
            }
        }

        @JvmStatic
        fun buildServiceIntent(
            action: d4.o_2,
            actionContext: r2,
        ): Intent? {
            return when (action) {
                is d4.q_2 -> Intent().setComponent(null)
                is d4.p_2 -> Intent(actionContext.a, null)
                is d4.r_2 -> null
            }
        }

        @JvmStatic
        fun buildActivityIntent(
            action: b4.e_2,
            actionContext: r2,
            parameters: b4.c_2
        ): Intent {
            // An unlisted type fails through error(), and the trailing !! turns a null from any
            // branch into a NullPointerException, so this never returns null.
            val intent = when (action) {
                is b4.g_2 -> Intent().setComponent(null)
                is b4.f_2 -> Intent(actionContext.a, null)
                is d4.n_2 -> action.a
                else -> error("Action type not defined in app widget package: $action")
            }!!

            // Each entry becomes the pair (key.a, value). With no parameters, an empty array
            // reaches d3.d.a.
            val extras = parameters.a().map { entry -> Pair(entry.key.a, entry.value) }
            intent.putExtras(d3.d.a(*extras.toTypedArray()))
            return intent
        }

        @JvmStatic
        fun describeInputType(type: Int): String {
            // Only 1 to 9 have names, so 0, negatives and anything above 9 give "Invalid"; for
            // example, 8 gives "NumberPassword".
            return when (type) {
                1 -> "Text"
                2 -> "Ascii"
                3 -> "Number"
                4 -> "Phone"
                5 -> "Uri"
                6 -> "Email"
                7 -> "Password"
                8 -> "NumberPassword"
                9 -> "Decimal"
                else -> "Invalid"
            }
        }

        @JvmStatic
        fun unboxState(state: Any?): Any? {
            // A box whose inner state is null yields the box itself, because the elvis falls back
            // to state.
            return (state as? IncompleteStateBox)?.state ?: state
        }

        // MurmurHash3 mixing step for a single 32-bit block.
        @JvmStatic
        fun mixHash(hash: Int): Int {
            // Int multiplication wraps silently on overflow, and the mix depends on that wrapping
            // on both sides of the 15-bit rotation.
            return Integer.rotateLeft(hash * -862048943, 15) * 461845907
        }
    }
}
