/*
 * Gathers unrelated helpers in AppUtils' companion object, next to an instance that implements
 * ValueResolver, ResultCallback and ProviderSource with one-line bodies. Some helpers work as
 * small groups. serializerForValue and buildListSerializer call each other to choose serializers
 * for runtime values. setEncodedPath splits a UrlBuilder path that encodedPath joins back
 * together. computePoly1305 relies on readUnsignedInt and writeLittleEndianInt for little-endian
 * word access. The four keyframe record builders differ in record type and in the arguments they
 * pass to KeyframeListParser.parse, while setViewVisibility caches its reflective field lookup in
 * companion fields shared by all callers.
 */
package app.util

import android.content.Context
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.datastore.preferences.protobuf.i1_2
import androidx.work.impl.WorkDatabase
import animation.Record1
import animation.Record2
import animation.Record3
import app.widget.support.WidgetUtils
import builtins.NullSerializer
import builtins.PrimitiveDescriptor
import builtins.SetSerializerWrapper
import builtins.TypeRegistry
import callbacks.ResultCallback
import com.google.android.gms.internal.firebase_auth_api.be_2
import com.google.android.gms.internal.firebase_auth_api.x6_2
import com.google.android.gms.internal.measurement.k9_2
import com.google.android.gms.internal.play_billing.f3_2
import com.google.android.gms.internal.play_billing.i3_2
import com.google.android.gms.internal.play_billing.l3_2
import components.ValueKey
import components.ValueResolver
import composition.Options
import config.PropertyContainer
import config.ScanException
import descriptors.ClassDescriptorBuilder
import descriptors.PrimitiveKind
import descriptors.SerialDescriptor
import descriptors.SerialDescriptorImpl
import descriptors.SerialKind
import descriptors.StructureKind
import direction.DirectionalItem
import display.Scale
import entrypoints.ComponentHolder
import entrypoints.ComponentMarker
import errors.SocketTimeoutError
import java.lang.reflect.Field
import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.charset.Charset
import java.security.SecureRandom
import java.util.Stack
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.runBlocking
import loading.IncompatibleClassException
import loading.InstantiationFailedException
import loading.Loaders
import logging.LogContext
import app.util2.CommonUtils
import measurement.ProviderSource
import model.GenerationalId
import model.WorkSpec
import modules.ModuleDescriptor
import nonce.ByteString
import nonce.HexDigits
import nonce.NonceGenerator
import packets.PacketBuilder
import parser.KeyframeListParser
import parsing.MutableRange
import parsing.TextBuffer
import reader.BodySource
import reader.ReaderException
import reader.Source
import reflect.TypeInfo
import request.HttpRequestData
import serializers.TypeDescriptor
import substitution.NodeTransformer
import support.TypeResolution
import support.TypeUtils
import timeout.TimeoutFeature
import url.ContentTypeValue
import url.UrlBuilder
import url.UrlPaths
import values.ValueParsers
import work.Processor
import work.Scheduler
import work.Schedulers
import work.UpdateWorkAction
import work.WorkTypeLabel

class AppUtils : ValueResolver, ResultCallback, ProviderSource {
    override fun getDefaultValue(): Any? {
        return k9_2.t.a().z()
    }

    /**
     * Ignores the key, so resolution through this class returns null for every key.
     */
    override fun resolveValue(key: ValueKey): Any? {
        return null
    }

    /**
     * Writes the visibility straight into View's private mViewFlags int through reflection rather
     * than calling View.setVisibility, so nothing that setter does on its own runs here.
     */
    fun setViewVisibility(view: View, visibility: Int) {
        // The lookup sets viewFlagsFetched even when the field is missing. A failed lookup
        // therefore leaves viewFlagsField null, and every later call returns without touching the
        // view.
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (_: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFetched = true
        }

        val field = viewFlagsField
        if (field != null) {
            try {
                // Example: flags 0x1C with visibility 8 give (0x1C and ~0xC) or 8 = 0x10 or 8 =
                // 0x18, so only bits 2 and 3 change and the other flags survive. An
                // IllegalAccessException leaves the view unchanged.
                val flags = field.getInt(view)
                // Replace the visibility bits of the view flags
                viewFlagsField!!.setInt(view, visibility or (flags and 0xc.inv()))
            } catch (_: IllegalAccessException) {
            }
        }
    }

    companion object {
        /**
         * Cached reflective handle to View.mViewFlags. It is null until the first
         * setViewVisibility call and stays null if the field does not exist.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * Set after the first lookup attempt, whether it succeeded or not, so later calls skip
         * getDeclaredField.
         */
        @JvmField
        var viewFlagsFetched = false

        @JvmField
        val removedTaskSymbol = Symbol("REMOVED_TASK")

        @JvmField
        val closedEmptySymbol = Symbol("CLOSED_EMPTY")

        /**
         * Three-slot array that starts all false and is shared by every caller because it lives in
         * the companion.
         */
        @JvmField
        val booleanFlags: BooleanArray = BooleanArray(3)

        /**
         * Shared AppUtils instance, created when the companion initializes.
         */
        @JvmField
        val instance = AppUtils()

        /**
         * Parses at scale 1.0 with WidgetUtils.INSTANCE_3 as the value parser and a false trailing
         * flag, and wraps the list in Record1 with 0 as its first argument. A ReaderException from
         * the parser passes through.
         */
        @JvmStatic
        @Throws(ReaderException::class)
        fun buildFirstRecord(bodyData: Source, options: Options): Record1 {
            return Record1(0, KeyframeListParser.parse(bodyData, options, 1.0f, WidgetUtils.INSTANCE_3, false))
        }

        /**
         * scaleByDensity chooses the multiplier handed to the parser: Scale.dpScale() when true,
         * 1.0f when false.
         */
        @JvmStatic
        @Throws(ReaderException::class)
        fun buildSecondRecord(record: BodySource, options: Options, scaleByDensity: Boolean): Record2 {
            return Record2(
                KeyframeListParser.parse(
                    record,
                    options,
                    if (scaleByDensity) Scale.dpScale() else 1.0f,
                    ValueParsers.floatParser,
                    false
                )
            )
        }

        /**
         * Same shape as buildFirstRecord, but parses with i1_2.A and wraps the list in Record3.
         */
        @JvmStatic
        @Throws(ReaderException::class)
        fun buildThirdRecord(record: Source, options: Options): Record3 {
            return Record3(0, KeyframeListParser.parse(record, options, 1.0f, i1_2.A, false))
        }

        /**
         * Differs from buildFirstRecord in four places: scale Scale.dpScale(), value parser
         * x6_2.u, trailing flag true, and 1 instead of 0 as Record1's first argument.
         */
        @JvmStatic
        @Throws(ReaderException::class)
        fun buildScaledRecord(record: Source, options: Options): Record1 {
            return Record1(1, KeyframeListParser.parse(record, options, Scale.dpScale(), x6_2.u, true))
        }

        /**
         * A type with arguments goes through TypeResolution.resolve first. A type without
         * arguments, or one that resolve returns null for, falls back to a lookup by class: the
         * module's contextual serializer, then CommonUtils.serializerOrNull, and finally
         * TypeResolution.reportNotFound.
         */
        @JvmStatic
        fun serializerForTypeInfo(typeInfo: TypeInfo, module: ModuleDescriptor): TypeDescriptor {
            val kotlinType = typeInfo.kotlinType
            // When kotlinType is null, only the class-based lookup below runs.
            if (kotlinType != null) {
                val serializer = if (kotlinType.arguments.isEmpty()) {
                    null
                } else {
                    TypeResolution.resolve(module, kotlinType, false)
                }
                if (serializer != null) {
                    return serializer
                }
            }
            val type = typeInfo.type
            return module.contextual(type, emptyList())
                ?: CommonUtils.serializerOrNull(type)
                ?: TypeResolution.reportNotFound(type)
        }

        @JvmStatic
        fun setEncodedPath(builder: UrlBuilder, value: String) {
            // Splitting keeps empty segments, so a leading slash becomes a leading empty segment:
            // "/a/b" gives ["", "a", "b"] and "a//b" gives ["a", "", "b"], and encodedPath joins
            // these back to the same text. A blank value clears the path, and a lone "/" uses
            // UrlPaths.ROOT_PATH.
            val segments: List<String> = if (value.isBlank()) {
                emptyList()
            } else if (value == "/") {
                UrlPaths.ROOT_PATH
            } else {
                value.split('/').toMutableList()
            }
            builder.encodedPathSegments = segments
        }

        @JvmStatic
        fun skipSpaces(text: TextBuffer, range: MutableRange) {
            // Moves range.start past leading whitespace and writes it back only if at least one
            // character was skipped. Example: text "ab  cd" with start 2 and end 6 leaves start at
            // 4. A start already on a non-space character, or equal to end, stays as it is, and
            // nothing past range.end is read.
            var index = range.start
            val end = range.end
            if (index < end && text[index].isWhitespace()) {
                index++
                while (index < end && text[index].isWhitespace()) {
                    index++
                }
                range.start = index
            }
        }

        // Bits of flags select which of the optional settings take their default value
        @JvmStatic
        fun buildStaticLayout(
            source: CharSequence,
            paint: TextPaint,
            width: Int,
            maxLines: Int,
            ellipsize: TextUtils.TruncateAt?,
            flags: Int
        ): StaticLayout {
            var lines = maxLines
            // Each bit turns one setting on, and a clear bit selects the value used otherwise. Bit
            // 0x8 lifts the line limit to Int.MAX_VALUE and ignores maxLines.
            if ((flags and 8) != 0) {
                lines = Int.MAX_VALUE
            }
            // The layout covers source[0, end): the whole text when bit 0x20 is set, zero
            // characters otherwise.
            val end = if ((flags and 0x20) != 0) source.length else 0
            // The spacing multiplier is 1.0 with bit 0x40 and 0.0 without it, and the extra
            // spacing passed to setLineSpacing is always 0.
            val spacingMult = if ((flags and 0x40) != 0) 1.0f else 0.0f
            // Bit 0x100 turns on font padding, and bit 0x200 drops the caller's ellipsize mode
            // whatever it is.
            val includePad = (flags and 0x100) != 0
            var alignment: Layout.Alignment? = Layout.Alignment.ALIGN_NORMAL
            var truncateAt = ellipsize
            if ((flags and 0x200) != 0) {
                truncateAt = null
            }
            // The ellipsized width equals width only with bit 0x400 and is 0 otherwise. Bit 0x800
            // sets ALIGN_NORMAL, the value alignment already starts with, so alignment is
            // ALIGN_NORMAL in every case.
            val ellipsizedWidth = if ((flags and 0x400) != 0) width else 0
            if ((flags and 0x800) != 0) {
                alignment = Layout.Alignment.ALIGN_NORMAL
            }
            // Example: flags 0x468 give unlimited lines over the whole text, multiplier 1.0, no
            // padding, the caller's ellipsize mode and an ellipsized width equal to width.
            return StaticLayout.Builder.obtain(source, 0, end, paint, width)
                .setAlignment(alignment!!)
                .setLineSpacing(0.0f, spacingMult)
                .setIncludePad(includePad)
                .setEllipsize(truncateAt)
                .setEllipsizedWidth(ellipsizedWidth)
                .setMaxLines(lines)
                .build()
        }

        @JvmStatic
        fun substituteVariables(input: String, container: PropertyContainer, context: LogContext): String {
            // Parsing and transforming share one try, so a ScanException from either surfaces as
            // an IllegalArgumentException that names the input, while other exceptions pass
            // through unchanged. Each call uses a fresh Stack, so no state carries over between
            // inputs.
            try {
                val node = NodeTransformer.parse(input)
                val transformer = NodeTransformer(node, container, context)
                val builder = StringBuilder()
                transformer.transform(node, builder, Stack())
                return builder.toString()
            } catch (e: ScanException) {
                throw IllegalArgumentException("Failed to parse input [$input]", e)
            }
        }

        /**
         * Replaces a stored WorkSpec with newWorkSpec under the same id, in a fixed order. A
         * missing old spec throws IllegalArgumentException, and a finished old spec makes the call
         * a silent no-op. A periodic spec can only be replaced by a periodic one and a one-time
         * spec by a one-time one; otherwise UnsupportedOperationException is thrown.
         */
        @JvmStatic
        fun updateWorkImpl(
            processor: Processor,
            database: WorkDatabase,
            configuration: androidx.work.a_2,
            schedulers: List<Scheduler>,
            newWorkSpec: WorkSpec,
            tags: Set<String>
        ) {
            val workSpecId = newWorkSpec.id
            val oldWorkSpec = database.w().p(workSpecId)
                ?: throw IllegalArgumentException("Worker with $workSpecId doesn't exist")
            if (oldWorkSpec.state.isFinished()) {
                return
            }
            if (oldWorkSpec.isPeriodic() xor newWorkSpec.isPeriodic()) {
                val typeLabel = WorkTypeLabel.INSTANCE
                throw UnsupportedOperationException(
                    "Can't update " + (typeLabel.invoke(oldWorkSpec) as String) + " Worker to " +
                            (typeLabel.invoke(newWorkSpec) as String) +
                            " Worker. Update operation must preserve worker's type."
                )
            }
            // When the processor does not report the id as enqueued, every scheduler cancels it
            // before the update, and Schedulers.schedule runs only after the update is applied. An
            // enqueued id skips both steps, and the flag is handed to UpdateWorkAction.
            val isEnqueued = processor.isEnqueued(workSpecId)
            if (!isEnqueued) {
                for (scheduler in schedulers) {
                    scheduler.cancel(workSpecId)
                }
            }
            val update = UpdateWorkAction(database, newWorkSpec, oldWorkSpec, schedulers, workSpecId, tags, isEnqueued)
            // update.run() executes between database.c() and database.k(). database.p() is reached
            // only when run returns normally, and k() runs in every case through finally.
            database.c()
            try {
                update.run()
                database.p()
            } finally {
                database.k()
            }
            if (!isEnqueued) {
                Schedulers.schedule(configuration, database, schedulers)
            }
        }

        /**
         * Builds an f3_2 that holds an l3_2 made from billingResult.a, billingResult.b and
         * failureReason, plus operationType. Each write first calls e() on its builder, then
         * passes the builder's t field to a static setter on the message class.
         */
        @JvmStatic
        fun buildBillingLog(
            failureReason: Int,
            operationType: Int,
            billingResult: com.android.billingclient.api.d
        ): f3_2 {
            val logBuilder = f3_2.q()
            val resultBuilder = l3_2.p()
            val responseCode = billingResult.a
            resultBuilder.e()
            l3_2.r(resultBuilder.t as l3_2, responseCode)
            val debugMessage = billingResult.b
            resultBuilder.e()
            l3_2.s(resultBuilder.t as l3_2, debugMessage)
            resultBuilder.e()
            l3_2.t(resultBuilder.t as l3_2, failureReason)
            logBuilder.e()
            f3_2.t(logBuilder.t as f3_2, resultBuilder.a() as l3_2)
            logBuilder.e()
            f3_2.p(logBuilder.t as f3_2, operationType)
            return logBuilder.a() as f3_2
        }

        /**
         * Computes a 16-byte Poly1305 tag. Key bytes 0 to 15 give the clamped multiplier r, and
         * bytes 16 to 31 give the value s added at the end, so key needs at least 32 bytes. The
         * accumulator h and r are held as five 26-bit limbs in Longs, so limb products and their
         * sums fit in 64 bits. An empty message skips the loop, and the tag is just s.
         */
        @JvmStatic
        fun computePoly1305(key: ByteArray, message: ByteArray): ByteArray {
            // Step 1: Clamp the key
            val t0 = readUnsignedInt(0, key) and 0x03ffffffL
            val t1 = (readUnsignedInt(3, key) shr 2) and 0x03ffff03L
            val t2 = (readUnsignedInt(6, key) shr 4) and 0x03ffc0ffL
            val t3 = (readUnsignedInt(9, key) shr 6) and 0x03f03fffL
            val t4 = (readUnsignedInt(12, key) shr 8) and 0x000fffffL

            // Step 2: Compute multiplication table
            val r1 = t1 * 5
            // Multiplying the upper limbs of r by 5 folds terms above 2^130 back into the low
            // limbs, since 2^130 equals 5 modulo 2^130 - 5.
            val r2 = t2 * 5
            val r3 = t3 * 5
            val r4 = t4 * 5

            // Holds up to 16 message bytes followed by the 1 byte that marks the end of the block.
            val data = ByteArray(17)
            var h0: Long = 0
            var h1: Long = 0
            var h2: Long = 0
            var h3: Long = 0
            var h4: Long = 0
            var offset = 0

            // Step 3: For each block of 16 bytes
            while (offset < message.size) {
                val remaining = minOf(16, message.size - offset)
                message.copyInto(data, 0, offset, offset + remaining)
                // The 1 goes right after the data, which adds 2^128 for a full block and
                // 2^(8*remaining) for a short one. Example: a 20-byte message runs twice, first
                // with 16 bytes and data[16] = 1, then with 4 bytes, data[4] = 1 and bytes 5 to 16
                // zeroed by the fill below.
                data[remaining] = 1

                // A full block overwrites all 17 bytes, so only a short block needs the stale tail
                // cleared.
                if (remaining != 16) {
                    data.fill(0, remaining + 1, data.size)
                }

                // Step 3.1: Load the block
                h0 += readUnsignedInt(0, data) and 0x03ffffffL
                // Each limb reads 4 bytes at a 3-byte step and shifts out the bits the previous
                // limb already took, because the 26-bit limbs start at bits 0, 26, 52, 78 and 104.
                h1 += (readUnsignedInt(3, data) shr 2) and 0x03ffffffL
                h2 += (readUnsignedInt(6, data) shr 4) and 0x03ffffffL
                h3 += (readUnsignedInt(9, data) shr 6) and 0x03ffffffL
                // h4 takes bits 104 to 127 from bytes 13 to 15, plus data[16] shifted to bit 128,
                // which is the added 1 of a full block.
                h4 += ((readUnsignedInt(12, data) shr 8) and 0x03ffffffL) or ((data[16].toLong() and 0xFF) shl 24)

                // Step 3.2: Compute h = r * h
                val d0 = (h0 * t0) + (h1 * r4) + (h2 * r3) + (h3 * r2) + (h4 * r1)
                // Schoolbook product of the limb vectors: d0 to d4 are the coefficients of h times
                // r at each 26-bit position, with the 5-scaled limbs of r standing in for the
                // terms that wrap past 2^130.
                var d1 = (h0 * t1) + (h1 * t0) + (h2 * r4) + (h3 * r3) + (h4 * r2)
                var d2 = (h0 * t2) + (h1 * t1) + (h2 * t0) + (h3 * r4) + (h4 * r3)
                var d3 = (h0 * t3) + (h1 * t2) + (h2 * t1) + (h3 * t0) + (h4 * r4)
                var d4 = (h0 * t4) + (h1 * t3) + (h2 * t2) + (h3 * t1) + (h4 * t0)

                // Step 3.3: Modulo p
                var c: Long
                // Each d keeps its low 26 bits and passes the rest up. The carry out of d4
                // re-enters at h0 multiplied by 5, and one more carry from h0 into h1 brings h0
                // back under 2^26. h1 can end slightly above 26 bits until the final carry below.
                c = d0 shr 26
                h0 = d0 and 0x03ffffffL
                d1 += c
                c = d1 shr 26
                h1 = d1 and 0x03ffffffL
                d2 += c
                c = d2 shr 26
                h2 = d2 and 0x03ffffffL
                d3 += c
                c = d3 shr 26
                h3 = d3 and 0x03ffffffL
                d4 += c
                c = d4 shr 26
                h4 = d4 and 0x03ffffffL
                h0 += c * 5
                c = h0 shr 26
                h0 = h0 and 0x03ffffffL
                h1 += c

                offset += 16
            }

            // Step 4: Final carry
            var c: Long
            // After the last block the carry chain runs once more, starting at h1, so every limb
            // is below 2^26 before the comparison with p.
            c = h1 shr 26
            h1 = h1 and 0x03ffffffL
            h2 += c
            c = h2 shr 26
            h2 = h2 and 0x03ffffffL
            h3 += c
            c = h3 shr 26
            h3 = h3 and 0x03ffffffL
            h4 += c
            c = h4 shr 26
            h4 = h4 and 0x03ffffffL
            h0 += c * 5
            c = h0 shr 26
            h0 = h0 and 0x03ffffffL
            h1 += c

            // Step 5: Compute h - p
            val g0 = h0 + 5
            c = g0 shr 26
            val g1 = h1 + c
            c = g1 shr 26
            val g2 = h2 + c
            c = g2 shr 26
            val g3 = h3 + c
            c = g3 shr 26
            val g4 = h4 + c - (1 shl 26)

            // Step 6: Conditionally select h or h - p
            val mask = g4 shr (Long.SIZE_BITS - 1)
            val nmask = mask.inv()
            h0 = (h0 and mask) or (g0 and nmask and 0x03ffffffL)
            h1 = (h1 and mask) or (g1 and nmask and 0x03ffffffL)
            h2 = (h2 and mask) or (g2 and nmask and 0x03ffffffL)
            h3 = (h3 and mask) or (g3 and nmask and 0x03ffffffL)
            h4 = (h4 and mask) or (g4 and nmask and 0x03ffffffL)

            // Step 7: h %= 2^128
            h0 = (h0 or (h1 shl 26)) and 0xffffffffL
            h1 = ((h1 shr 6) or (h2 shl 20)) and 0xffffffffL
            h2 = ((h2 shr 12) or (h3 shl 14)) and 0xffffffffL
            h3 = ((h3 shr 18) or (h4 shl 8)) and 0xffffffffL

            // Step 8: h = (h + key) % (2^128)
            var mac = h0 + readUnsignedInt(16, key)
            h0 = mac and 0xffffffffL
            mac = h1 + readUnsignedInt(20, key) + (mac shr 32)
            h1 = mac and 0xffffffffL
            mac = h2 + readUnsignedInt(24, key) + (mac shr 32)
            h2 = mac and 0xffffffffL
            mac = h3 + readUnsignedInt(28, key) + (mac shr 32)
            h3 = mac and 0xffffffffL

            // Step 9: Save MAC in little-endian
            val out = ByteArray(16)
            writeLittleEndianInt(0, h0, out)
            writeLittleEndianInt(4, h1, out)
            writeLittleEndianInt(8, h2, out)
            writeLittleEndianInt(12, h3, out)
            return out
        }

        @JvmStatic
        fun buildBillingDetails(reason: Int): i3_2 {
            // Builds an i3_2 with only reason set, using the same order of e() followed by a
            // static setter as buildBillingLog.
            val builder = i3_2.p()
            builder.e()
            i3_2.s(builder.t as i3_2, reason)
            return builder.a() as i3_2
        }

        @JvmStatic
        fun primitiveDescriptor(serialName: String, kind: PrimitiveKind): PrimitiveDescriptor {
            // Rejects names that clash with a registered primitive. For each class key in
            // TypeRegistry.primitives, the capitalized simple name is compared, ignoring case,
            // with the name alone and with a "kotlin." prefix. Example: if a key's capitalized
            // name is "Int", both "kotlin.int" and "INT" throw, while "my.Int" passes.
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            for (primitive in TypeRegistry.primitives.keys) {
                val simpleName = TypeRegistry.capitalize(primitive.simpleName!!)
                if (serialName.equals("kotlin.$simpleName", ignoreCase = true) ||
                    serialName.equals(simpleName, ignoreCase = true)
                ) {
                    throw IllegalArgumentException(
                        ("\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name " +
                                serialName + " there already exist " + TypeRegistry.capitalize(simpleName) +
                                "Serializer.\n                Please refer to SerialDescriptor documentation for additional information.\n            ")
                            .trimIndent()
                    )
                }
            }
            return PrimitiveDescriptor(serialName, kind)
        }

        @JvmStatic
        fun socketTimeoutException(request: HttpRequestData, cause: Throwable?): SocketTimeoutError {
            // The message reads "Socket timeout has expired [url=<url>, socket_timeout=<millis>]
            // ms". It shows "unknown" in place of the millis when the request has no timeout
            // config or its socketTimeoutMillis is null.
            val builder = StringBuilder("Socket timeout has expired [url=").append(request.url)
                .append(", socket_timeout=")
            val config = request.timeoutCapability() as TimeoutFeature.Config?
            val socketTimeout: Any = config?.socketTimeoutMillis ?: "unknown"
            val message = builder.append(socketTimeout).append("] ms").toString()
            return SocketTimeoutError(message, cause)
        }

        @JvmStatic
        fun buildClassSerialDescriptor(
            serialName: String,
            typeParameters: Array<SerialDescriptor>,
            builderAction: (ClassDescriptorBuilder) -> Unit
        ): SerialDescriptorImpl {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            // builderAction runs on a fresh builder before the element count is read, so the count
            // equals the names the action added. A throwing action propagates, and no descriptor
            // is built.
            val builder = ClassDescriptorBuilder(serialName)
            builderAction(builder)
            return SerialDescriptorImpl(
                serialName,
                StructureKind.CLASS,
                builder.elementNames.size,
                typeParameters.toList(),
                builder
            )
        }

        @JvmStatic
        fun buildSerialDescriptor(
            serialName: String,
            kind: SerialKind,
            typeParameters: Array<SerialDescriptor>,
            builderAction: (ClassDescriptorBuilder) -> Unit
        ): SerialDescriptorImpl {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            // CLASS is reserved for buildClassSerialDescriptor. Any other kind is accepted here
            // and stored in the descriptor.
            require(kind != StructureKind.CLASS) {
                "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
            }
            val builder = ClassDescriptorBuilder(serialName)
            builderAction(builder)
            return SerialDescriptorImpl(serialName, kind, builder.elementNames.size, typeParameters.toList(), builder)
        }

        @JvmStatic
        fun buildSerialDescriptor(
            serialName: String,
            kind: SerialKind,
            typeParameters: Array<SerialDescriptor>
        ): SerialDescriptorImpl {
            // An empty action adds no elements, so the descriptor reports zero of them. A CLASS
            // kind is still rejected.
            return buildSerialDescriptor(serialName, kind, typeParameters) { }
        }

        // Returns the index of the first whitespace character in the range, or its end
        @JvmStatic
        fun findSpaceOrEnd(text: TextBuffer, range: MutableRange): Int {
            // Unlike skipSpaces, this only reads range and never changes it. Example: in "abc def"
            // with start 0 and end 7 the result is 3, and a start already on whitespace, or equal
            // to end, returns start.
            var index = range.start
            val end = range.end
            if (index < end && !text[index].isWhitespace()) {
                index++
                while (index < end && !text[index].isWhitespace()) {
                    index++
                }
            }
            return index
        }

        @JvmStatic
        fun generateNonce(size: Int): ByteArray {
            val builder = PacketBuilder(null)
            // Nonce strings are appended until the builder holds at least size bytes. Then exactly
            // size bytes are read from the packet, so any surplus from the last string goes
            // unread.
            val packet = try {
                while (builder.size() < size) {
                    // A ready value is taken without suspending. Only when the channel is empty is
                    // the generator job started (Job.start does nothing on an already started job)
                    // and the calling thread blocked in runBlocking until a value arrives.
                    var nonce = NonceGenerator.channel.tryReceive().getOrNull()
                    if (nonce == null) {
                        NonceGenerator.generatorJob.start()
                        nonce = runBlocking(EmptyCoroutineContext) { NonceGenerator.channel.receive() }
                    }
                    TypeUtils.writeText(builder, nonce)
                }
                builder.build()
            } catch (e: Throwable) {
                builder.close()
                throw e
            }
            return TypeUtils.readBytes(packet, size)
        }

        @JvmStatic
        fun authority(builder: UrlBuilder): String {
            // Builds [user[:password]@]host[:port], and a password without a user is left out. The
            // port appears only when it is non-zero and differs from the protocol's default.
            // Example: user "u", no password, host "h" and port 8080 on a protocol whose default
            // is 80 give "u@h:8080".
            val result = StringBuilder()
            val userInfo = StringBuilder()
            val user = builder.encodedUser
            val password = builder.encodedPassword
            if (user != null) {
                userInfo.append(user)
                if (password != null) {
                    userInfo.append(':')
                    userInfo.append(password)
                }
                userInfo.append("@")
            }
            result.append(userInfo.toString())
            result.append(builder.host)
            val port = builder.port
            if (port != 0 && port != builder.protocol.defaultPort) {
                result.append(":")
                result.append(builder.port.toString())
            }
            return result.toString()
        }

        @JvmStatic
        fun encodedPath(builder: UrlBuilder): String {
            // Reverses setEncodedPath's split: ["", "a"] gives "/a", a single empty segment gives
            // "/", ["a"] gives "a", and no segments give "".
            val segments: List<String> = builder.encodedPathSegments
            return if (segments.isEmpty()) {
                ""
            } else if (segments.size == 1) {
                if (segments.first().isEmpty()) "/" else segments.first()
            } else {
                segments.joinToString("/")
            }
        }

        @JvmStatic
        fun serializerForValue(value: Any, serializersModule: ModuleDescriptor): TypeDescriptor {
            val elementSerializer: TypeDescriptor
            when (value) {
                is List<*> -> elementSerializer = buildListSerializer(value, serializersModule)
                is Array<*> -> {
                    // An array is not wrapped: a non-null first element's own serializer is
                    // returned. Only an empty array, or one whose first element is null, falls
                    // through to a list of NullSerializer.
                    val first = value.firstOrNull()
                    if (first != null) {
                        return serializerForValue(first, serializersModule)
                    }
                    elementSerializer = NullSerializer
                }
                is Set<*> -> return SetSerializerWrapper(buildListSerializer(value, serializersModule))
                is Map<*, *> -> {
                    // Keys and values are checked separately, so each side needs just one element
                    // type of its own.
                    val keySerializer = buildListSerializer(value.keys, serializersModule)
                    val valueSerializer = buildListSerializer(value.values, serializersModule)
                    return TypeUtils.mapSerializer(keySerializer, valueSerializer)
                }
                else -> {
                    return serializersModule.contextual(value::class, emptyList())
                        ?: CommonUtils.serializerOrNull(value::class)
                        ?: TypeResolution.reportNotFound(value::class)
                }
            }
            return TypeUtils.listSerializer(elementSerializer)
        }

        @JvmStatic
        fun hex(bytes: ByteArray): String {
            // Each byte becomes two characters from HexDigits.DIGITS, high nibble first. Example:
            // byte -1 is 255, giving DIGITS[15] twice, and an empty array gives an empty string.
            val result = CharArray(bytes.size * 2)
            var resultIndex = 0
            for (b in bytes) {
                val value = b.toInt() and 0xff
                val digits = HexDigits.DIGITS
                result[resultIndex++] = digits[value shr 4]
                result[resultIndex++] = digits[value and 0xf]
            }
            return String(result)
        }

        @JvmStatic
        fun instantiateByClassName(className: String, superClass: Class<*>, context: LogContext): Any {
            return instantiateByClassName(className, superClass, Loaders.classLoaderOf(context), null)
        }

        @JvmStatic
        fun instantiateByClassName(
            className: String,
            superClass: Class<*>,
            classLoader: ClassLoader,
            parameterType: Class<*>?
        ): Any {
            // Loads className and checks that it is superClass or a subtype. It then calls the
            // no-argument constructor, or, when parameterType is given, the public constructor
            // taking that one type, with null as its argument. IncompatibleClassException is
            // rethrown as is, and every other Throwable, including a missing class or constructor,
            // is wrapped in InstantiationFailedException.
            try {
                val loaded = classLoader.loadClass(className)
                if (!superClass.isAssignableFrom(loaded)) {
                    throw IncompatibleClassException()
                }
                if (parameterType == null) {
                    return loaded.newInstance()
                }
                return loaded.getConstructor(parameterType).newInstance(*arrayOf<Any?>(null))
            } catch (e: IncompatibleClassException) {
                throw e
            } catch (e: Throwable) {
                throw InstantiationFailedException("Failed to instantiate type $className", e)
            }
        }

        @JvmStatic
        fun isNullOrEmpty(str: String?): Boolean {
            return str == null || "" == str
        }

        // Expands the rectangle around its center to the bounds it covers after rotation
        @JvmStatic
        fun rotateBounds(rect: RectF, degrees: Float) {
            // Multiples of 180 degrees, including 0 and negative ones such as -180, leave the box
            // as it is.
            if (degrees % 180.0f == 0.0f) {
                return
            }
            // Quarter turns swap width and height around the center, and a square needs no change.
            // Example: a 100 by 50 box centered at (50, 25) becomes 50 wide and 100 high, from
            // (25, -25) to (75, 75).
            if (degrees % 90.0f == 0.0f) {
                if (rect.width() != rect.height()) {
                    setBounds(
                        rect,
                        rect.centerX() - rect.height() / 2,
                        rect.centerY() - rect.width() / 2,
                        rect.height() / 2 + rect.centerX(),
                        rect.width() / 2 + rect.centerY()
                    )
                }
            } else {
                // Other angles use the bounding box of the rotated rectangle: |h sin| + |w cos|
                // wide and |h cos| + |w sin| high. Example: 100 by 50 at 45 degrees gives about
                // 106.07 by 106.07, centered where the original was.
                val radians = Math.toRadians(degrees.toDouble())
                val sin = Math.sin(radians)
                val cos = Math.cos(radians)
                val newWidth = Math.abs(rect.height() * sin) + Math.abs(rect.width() * cos)
                val newHeight = Math.abs(rect.height() * cos) + Math.abs(rect.width() * sin)
                val halfWidth = newWidth / 2
                val halfHeight = newHeight / 2
                setBounds(
                    rect,
                    rect.centerX() - halfWidth,
                    rect.centerY() - halfHeight,
                    rect.centerX() + halfWidth,
                    rect.centerY() + halfHeight
                )
            }
        }

        @JvmStatic
        fun roundToScale(value: Double, scale: Int): Double {
            // NaN and infinities give 0.0. BigDecimal(value) keeps the exact binary value, so
            // HALF_EVEN applies to that and not to the printed decimal: 2.675 is stored slightly
            // below 2.675 and rounds to 2.67 at scale 2. Any exception prints its stack trace and
            // returns value unrounded.
            if (!value.isNaN() && !value.isInfinite()) {
                return try {
                    BigDecimal(value).setScale(scale, RoundingMode.HALF_EVEN).toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                    value
                }
            }
            return 0.0
        }

        @JvmStatic
        fun roundToScale(scale: Int, value: Float): Float {
            if (!value.isNaN() && !value.isInfinite()) {
                return try {
                    BigDecimal(value.toDouble()).setScale(scale, RoundingMode.HALF_EVEN).toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                    value
                }
            }
            return 0.0f
        }

        @JvmStatic
        fun setBounds(rect: RectF, left: Number, top: Number, right: Number, bottom: Number) {
            rect.set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        }

        @JvmStatic
        fun toBoolean(value: String?, defaultValue: Boolean): Boolean {
            if (value == null) {
                return defaultValue
            }
            val trimmed = value.trim()
            if ("true".equals(trimmed, ignoreCase = true)) {
                return true
            }
            if ("false".equals(trimmed, ignoreCase = true)) {
                return false
            }
            return defaultValue
        }

        // ASCII letters are lowered directly, other non-ASCII characters through Character
        @JvmStatic
        fun toLowerCaseFast(c: Char): Char {
            // Example: 'Q' (81) becomes 113, 'q'. Codes 0 to 127 outside A to Z come back
            // unchanged without calling Character.
            var code = c.code
            if (code in 65..90) {
                code += 32
            } else if (code < 0 || code >= 128) {
                code = Character.toLowerCase(code.toChar()).code
            }
            return code.toChar()
        }

        // Returns a random positive non-zero int
        @JvmStatic
        fun randomNonZeroInt(): Int {
            val random = SecureRandom()
            val bytes = ByteArray(4)
            var result = 0
            while (result == 0) {
                random.nextBytes(bytes)
                // Masking the first byte with 0x7f clears the sign bit, so results lie in 1 to
                // Int.MAX_VALUE, and an all-zero draw repeats the loop. A new SecureRandom is
                // created on every call.
                result = ((bytes[0].toInt() and 0x7f) shl 24) or
                        ((bytes[1].toInt() and 0xff) shl 16) or
                        ((bytes[2].toInt() and 0xff) shl 8) or
                        (bytes[3].toInt() and 0xff)
            }
            return result
        }

        @JvmStatic
        fun escapeBytes(input: be_2): String {
            val builder = StringBuilder(input.g())
            for (i in 0 until input.g()) {
                val b = input.a(i).toInt()
                when (b) {
                    0x07 -> builder.append("\\a")
                    '\b'.code -> builder.append("\\b")
                    '\t'.code -> builder.append("\\t")
                    '\n'.code -> builder.append("\\n")
                    0x0b -> builder.append("\\v")
                    '\u000c'.code -> builder.append("\\f")
                    '\r'.code -> builder.append("\\r")
                    '\\'.code -> builder.append("\\\\")
                    '\''.code -> builder.append("\\'")
                    '"'.code -> builder.append("\\\"")
                    else -> {
                        if (b >= 0x20 && b <= 0x7E) {
                            builder.append(b.toChar())
                        } else {
                            // Each digit is masked, so negative values also give three digits: -1
                            // gives 3, 7, 7, written \377, and 0 gives \000.
                            builder.append('\\')
                            builder.append((((b ushr 6) and 0x3) + '0'.code).toChar())
                            builder.append((((b ushr 3) and 0x7) + '0'.code).toChar())
                            builder.append(((b and 0x7) + '0'.code).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        // Reads a 32-bit little-endian num from src[offset..offset+3] and returns as an unsigned long.
        @JvmStatic
        fun readUnsignedInt(offset: Int, src: ByteArray): Long {
            // Example: bytes 01 02 03 04 give 0x04030201. The final mask undoes the sign extension
            // toLong applies when byte offset+3 has its top bit set, and offset+3 must lie within
            // src.
            val word = (src[offset].toInt() and 0xFF) or
                    ((src[offset + 1].toInt() and 0xFF) shl 8) or
                    ((src[offset + 2].toInt() and 0xFF) shl 16) or
                    ((src[offset + 3].toInt() and 0xFF) shl 24)
            return word.toLong() and 0xFFFFFFFFL
        }

        // Writes the lowest 32 bits of the passed parameter to the specified dest array,
        // at the specified offset, in little endian.
        @JvmStatic
        fun writeLittleEndianInt(offset: Int, num: Long, dest: ByteArray) {
            var n = num
            // Example: 0x04030201 is written as 01 02 03 04, and bits above the low 32 are never
            // written.
            for (i in 0 until 4) {
                dest[offset + i] = (n and 0xFF).toByte()
                n = n shr 8
            }
        }

        @JvmStatic
        fun wrapString(str: String): ByteString {
            return ByteString(str)
        }

        @JvmStatic
        fun charset(contentType: ContentTypeValue): Charset? {
            // A missing parameter, an illegal name or an unsupported charset gives null, since
            // Charset.forName's IllegalCharsetNameException and UnsupportedCharsetException both
            // extend IllegalArgumentException.
            val name = contentType.parameter("charset")
            var charset: Charset? = null
            if (name != null) {
                try {
                    charset = Charset.forName(name)
                } catch (_: IllegalArgumentException) {
                }
            }
            return charset
        }

        @JvmStatic
        fun checkProvided(context: Context?) {
            if (context == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        // Composites one color component of a foreground over a background
        @JvmStatic
        fun compositeComponent(
            foreground: Int,
            foregroundAlpha: Int,
            background: Int,
            backgroundAlpha: Int,
            alpha: Int
        ): Int {
            // Computes (255 * fg * fgAlpha + bg * bgAlpha * (255 - fgAlpha)) / (alpha * 255) with
            // integer division. Example: fg 200 at alpha 128 over bg 100 at alpha 255, with alpha
            // 255, gives 9766500 / 65025 = 150. An alpha of 0 returns 0 instead of dividing by
            // zero.
            return if (alpha == 0) {
                0
            } else {
                ((255 - foregroundAlpha) * (background * backgroundAlpha) + foreground * 255 * foregroundAlpha) /
                        (alpha * 255)
            }
        }

        @JvmStatic
        fun buildListSerializer(elements: Collection<*>, serializersModule: ModuleDescriptor): TypeDescriptor {
            // Nulls are skipped when choosing, and serializers count as the same when their
            // descriptors share a serialName, so two or more distinct names raise
            // IllegalStateException through error. Example: [1, null, 2] yields one element
            // serializer, and because a null is present, it is wrapped as nullable if its
            // descriptor is not nullable already. An empty or all-null collection uses
            // NullSerializer.
            val elementSerializers = elements.filterNotNull().map { element ->
                serializerForValue(element, serializersModule)
            }
            val distinctSerializers = elementSerializers.distinctBy { it.descriptor.serialName }
            if (distinctSerializers.size > 1) {
                error(
                    "Serializing collections of different element types is not yet supported. " +
                            "Selected serializers: ${distinctSerializers.map { it.descriptor.serialName }}"
                )
            }
            val elementSerializer = distinctSerializers.firstOrNull() ?: NullSerializer
            return if (elementSerializer.descriptor.isNullable) {
                elementSerializer
            } else {
                val shouldBeNullable = elements.any { it == null }
                if (shouldBeNullable) TypeUtils.nullable(elementSerializer) else elementSerializer
            }
        }

        @JvmStatic
        fun isSameValue(first: Int, second: Int): Boolean {
            return first == second
        }

        @JvmStatic
        fun toLightInfo(workSpec: WorkSpec): GenerationalId {
            return GenerationalId(workSpec.id, workSpec.generation)
        }

        @JvmStatic
        fun getComponent(holder: Any, type: Class<*>): Any? {
            // Unwraps ComponentHolder chains, checking each holder's component() again until a
            // ComponentMarker is reached and cast to type. A value that is neither throws
            // IllegalStateException, and a marker that is not an instance of type makes Class.cast
            // throw ClassCastException.
            if (holder is ComponentMarker) {
                return type.cast(holder)
            }
            if (holder !is ComponentHolder) {
                throw IllegalStateException(
                    String.format(
                        "Given component holder %s does not implement %s or %s",
                        holder.javaClass,
                        ComponentMarker::class.java,
                        ComponentHolder::class.java
                    )
                )
            }
            return getComponent(holder.component(), type)
        }

        @JvmStatic
        fun getBounds(layout: Layout, outBounds: RectF) {
            outBounds.left = 0.0f
            outBounds.top = 0.0f
            outBounds.right = maxLineWidth(layout)
            outBounds.bottom = layout.height.toFloat()
        }

        @JvmStatic
        fun directionMultiplier(item: DirectionalItem): Float {
            return if (item.isForward()) 1.0f else -1.0f
        }

        @JvmStatic
        fun startEdge(rect: RectF, fromLeft: Boolean): Float {
            return if (fromLeft) rect.left else rect.right
        }

        @JvmStatic
        fun maxLineWidth(layout: Layout): Float {
            val iterator = (0 until layout.lineCount).iterator()
            if (!iterator.hasNext()) {
                throw NoSuchElementException()
            }
            var lineWidth = layout.getLineWidth(iterator.nextInt())
            while (iterator.hasNext()) {
                lineWidth = Math.max(lineWidth, layout.getLineWidth(iterator.nextInt()))
            }
            return lineWidth
        }
    }
}
