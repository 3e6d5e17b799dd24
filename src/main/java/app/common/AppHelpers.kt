/*
 * Collects unrelated helpers in one class that also overrides one short method from each of its
 * four interface supertypes. The companion holds shared constants, a mutable holder slot and
 * static functions. These cover email checks, user-info list conversion, GF(2^128) block doubling,
 * draining readers, Compose state and navigation setup, grouping animators, null-aware equality
 * and segment handling on qh.g_2 and qh.i_2.
 */
package app.common

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.Patterns
import androidx.compose.runtime.Composable
import com.google.android.gms.internal.firebase_auth_api.wc_2
import com.google.android.gms.internal.measurement.k9_2
import java.io.BufferedReader
import java.io.IOException
import java.io.StringWriter
import kotlinx.coroutines.internal.Symbol

class AppHelpers : a5.c_2.c_3, v7.e0_2<y7.b_2>, w9.e_2, w9.k2_2<Any> {

    override fun a(): Any {
        return k9_2.t.a().s().toInt()
    }

    override fun b(configuration: a5.c_2.b_2): a5.c_2 {
        return b5.d(configuration.a, configuration.b, configuration.c, configuration.d, configuration.e)
    }

    // Reads a pair of percentages (optionally wrapped in an array) and scales them.
    @Throws(w7.a_2::class)
    override fun d(reader: w7.b_2, scale: Float): y7.b_2 {
        // b() is called only when p() returns 1, and f() runs under the same flag, so the two
        // calls always come in pairs.
        val isArray = reader.p() == 1
        if (isArray) {
            reader.b()
        }
        val x = reader.m().toFloat()
        val y = reader.m().toFloat()
        // Only the first two values count; anything after them is consumed by C() until j()
        // returns false.
        while (reader.j()) {
            reader.C()
        }
        if (isArray) {
            reader.f()
        }
        // Both values are percentages of scale: x=50 and y=25 with scale 2.0 give (1.0, 0.5).
        return y7.b_2(x / 100.0f * scale, y / 100.0f * scale)
    }

    override fun f(name: String?, value: String?): String? {
        // Ignores both arguments and always returns null.
        return null
    }

    companion object {
        /**
         * Starts as null; as a companion var, one value is shared by every caller.
         */
        @JvmField
        var holder: c2.j_2? = null

        @JvmField
        val NO_DECISION = Symbol("NO_DECISION")

        @JvmField
        val INTERPOLATOR_NAMES = arrayOf("standard", "accelerate", "decelerate", "linear")

        /**
         * Has no elements, so one instance can be handed out instead of a new array per caller.
         */
        @JvmField
        val EMPTY_BYTES = ByteArray(0)

        @JvmField
        val PRIMARY = AppHelpers()

        @JvmField
        val SECONDARY = AppHelpers()

        @JvmField
        val TERTIARY = AppHelpers()

        @JvmStatic
        fun isValidEmail(email: String?): Boolean {
            when {
                email.isNullOrBlank() -> return false
                else -> return Patterns.EMAIL_ADDRESS.matcher(email).matches()
            }
        }

        @JvmStatic
        fun toUserInfoList(list: List<wc_2?>?): ArrayList<wb.t_2> {
            // Always returns a new mutable list, never null. Null entries and entries whose s is
            // null or empty are dropped, so the result can be shorter than the input.
            return when {
                // List is null
                list == null -> ArrayList()
                // List is empty
                list.isEmpty() -> ArrayList()
                // List is not null or empty
                else -> {
                    val userInfoList: ArrayList<wb.t_2> = ArrayList()
                    for (entry: wc_2? in list) {
                        val userInfo = when {
                            entry == null -> null
                            TextUtils.isEmpty(entry.s) -> null
                            else -> {
                                // Runs once for each kept entry, before the object is built.
                                c9.o_2.e(entry.s)
                                wb.t_2(entry.v, entry.t, entry.u, entry.s)
                            }
                        }
                        if (userInfo != null) {
                            userInfoList.add(userInfo)
                        }
                    }
                    userInfoList
                }
            }
        }

        // Doubles a 16-byte block in GF(2^128).
        @JvmStatic
        fun doubleGf128Block(block: ByteArray): ByteArray {
            // The input is not modified and a new 16-byte array is returned; any other size throws
            // IllegalArgumentException.
            require(block.size == 16) { "value must be a block." }
            val tweak = ByteArray(16)
            for (i in 0..15) {
                // Adding the byte to itself doubles its sign-extended value, and masking with 0xFE
                // keeps the low byte with bit 0 clear, which is a one-bit left shift.
                tweak[i] = ((block[i] + block[i]) and 0xFE).toByte()
                if (i < 15) {
                    // Bit 0 is filled from the next byte's top bit: block[0]=0x01 and
                    // block[1]=0x80 give tweak[0]=0x03.
                    tweak[i] = (tweak[i].toInt() or ((block[i + 1].toInt() shr 7) and 1)).toByte()
                }
            }
            // The shift gives -1 or 0, so the mask yields 0x87 or 0. For example, block[0]=0x80
            // with zeros elsewhere ends with 0x87 in the last byte.
            tweak[15] = (tweak[15].toInt() xor (((block[0].toInt() shr 7) and 0x87))).toByte()
            return tweak
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readAllText(reader: BufferedReader): String {
            // Reads in chunks of up to 8192 chars until read returns a negative count. The reader
            // is left open, unlike in readLines, and an empty reader yields "".
            var block: CharArray
            val buffer = StringWriter()
            val size = 8192
            block = CharArray(size)
            while (true) {
                val rd =reader.read(block)
                if (rd < 0) {
                    break
                }
                buffer.write(block, 0, rd)
            }
            return buffer.toString()
        }

        @JvmStatic
        fun readLines(reader: BufferedReader): ArrayList<String> {
            val lines = ArrayList<String>()
            // use closes the reader even when reading throws, and each line is added without its
            // terminator.
            reader.use {
                it.lineSequence().forEach { line -> lines.add(line) }
            }
            return lines
        }

        @Composable
        @JvmStatic
        fun rememberStateHolder(): r0.f_2 {
            // Runs on every composition. A result that is not r0.f_2 throws ClassCastException,
            // and c is reassigned from r0.k_2.a_5.current each time.
            val holder = ec.m_2.s(arrayOf<Any>(), r0.f_2.d, r0.h_2.s) as r0.f_2
            holder.c = r0.k_2.a_5.current as r0.i_2
            return holder
        }

        @Composable
        @JvmStatic
        fun AppNavHost(startDestination: String) {
            val navigators = arrayOf<s4.c0_2>()
            // The context is read before navController is built, because both t4.o_2 and t4.p_2
            // take it.
            val context: Context = androidx.compose.ui.platform.w0_2.b_4.current
            val navController = ec.m_2.s(
                navigators.copyOf(),
                r0.m_2.a(t4.n_2.s, t4.o_2(context)),
                t4.p_2(context)
            ) as s4.x_2
            // The same navController goes both to t4.q_2.a and to the graph content builder.
            t4.q_2.a(navController, startDestination, builder = ud.NavGraphContent(navController))
        }

        @JvmStatic
        fun describeCapitalization(capitalization: Int): String {
            // Only 0 to 3 have names; for example, -1 or 4 give "Invalid".
            return when (capitalization) {
                0 -> "None"
                1 -> "Characters"
                2 -> "Words"
                3 -> "Sentences"
                else -> "Invalid"
            }
        }

        // Prepends an empty animator lasting as long as the longest one, then plays all together.
        @JvmStatic
        fun playAnimatorsTogether(set: AnimatorSet, anims: ArrayList<Animator>) {
            // Each animator ends at its start delay plus its duration. Delays 100 and 0 with
            // durations 200 and 250 end at 300 and 250, so maxDuration is 300.
            val size = anims.size
            var maxDuration = 0L
            var i = 0
            while (i < size) {
                val anim = anims[i]
                maxDuration = maxDuration.coerceAtLeast(anim.startDelay + anim.duration)
                ++i
            }
            val delayAnim = ValueAnimator.ofInt(0, 0).setDuration(maxDuration)
            // This changes the caller's list, which grows by one. An empty list plays only this
            // zero-length animator.
            anims.add(0, delayAnim)
            set.playTogether(anims)
        }

        @JvmStatic
        fun stringEquals(a: String?, b: Any?): Boolean {
            // Kotlin's == calls a.equals(b), so a String never equals a StringBuilder holding the
            // same characters. Two nulls give true through ===.
            return a === b || a != null && a == b
        }

        @JvmStatic
        fun equalsNullable(a: Any?, b: Any?): Boolean {
            // A null a with a non-null b gives false; otherwise the result is whatever a's equals
            // returns.
            return when {
                a === b -> true
                a == null -> false
                else -> a == b
            }
        }

        @JvmStatic
        fun prevOrNull(`this`: qh.g_2, segment: rh.a_2?): rh.a_2? {
            return when {
                (segment as Any?) === `this` -> {
                    when {
                        `this`.v == `this`.w && `this`.x == 0L -> null
                        else -> `this` as rh.a_2
                    }
                }
                else -> `this`.h(segment)
            }
        }

        // Finishes reading from a segment, merging a nearly full tail into the next segment when possible.
        @JvmStatic
        fun compactSegment(`this`: qh.g_2, segment: rh.a_2) {
            // Passing the receiver itself does nothing.
            if ((segment as Any) === `this`) {
                return
            }
            val writePosition = segment.c
            val readPosition = segment.b
            if (writePosition <= readPosition) {
                `this`.h(segment)
                return
            }
            val limit = segment.e
            val capacity = segment.f
            // A gap of at least 8 between f and e only sets v to b.
            if (capacity - limit >= 8) {
                `this`.v = readPosition
                return
            }
            val next = segment.h()
            if (next != null) {
                val remaining = segment.c - segment.b
                // For example, f=100, e=95, b=10 and c=30 give remaining 20 and size min(20, 3)=3.
                // If next.d is at least 3, next.d(next.b-3) runs, and since 20>3, e becomes 100, w
                // becomes 30 and R receives x+3.
                val size = Math.min(remaining, 8 - (capacity - segment.e))
                if (next.d >= size) {
                    next.d(next.b - size)
                    if (remaining > size) {
                        segment.e = capacity
                        `this`.w = segment.c
                        `this`.R(`this`.x + size)
                        return
                    }
                    // When remaining fits in size, U takes next, R is lowered by next's c-b minus
                    // size, and then f() and j(s) run on the segment in that order.
                    `this`.U(next)
                    `this`.R(`this`.x - (next.c - next.b - size))
                    segment.f()
                    segment.j(`this`.s)
                    return
                }
            }
            // Reached when there is no next segment or next.d is below size.
            `this`.k(segment)
        }

        @JvmStatic
        fun prefetchSegment(`this`: qh.i_2, i: Int, segment: rh.a_2?): rh.a_2 {
            // b() runs only for a non-null segment, while p(i) runs in both cases.
            if (segment != null) {
                `this`.b()
            }
            return `this`.p(i)
        }
    }
}
