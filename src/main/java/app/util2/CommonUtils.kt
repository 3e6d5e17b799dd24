/*
 * Collects unrelated helpers in one provider object: a FIPS-mode check, serialization descriptor
 * helpers, coroutine creation and interception, socket setup, byte-buffer copying, Compose state,
 * key-event mapping and a family of Parcel writers. The Parcel writers share one layout. Each
 * field starts with an int header whose low bits carry fieldId. Variable-size fields are framed by
 * beginHeader and endHeader, which leave a zero length slot and back-patch it once the payload is
 * written. The nullable writers write nothing for null, so a missing field stands for null.
 */
package app.util2

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.view.KeyEvent
import androidx.activity.t_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.glance.appwidget.protobuf.k1_2
import app.common.AppHelpers
import buffers.ByteChannelSource
import buffers.ChunkBuffer
import com.google.android.gms.internal.firebase_auth_api.r3_2
import com.google.android.gms.internal.measurement.k9_2
import completion.ContextualSuspendCompletion
import completion.ImmediateSuspendCompletion
import composition.EffectRunner
import composition.MutableState
import config.ConfigValues
import config.ProviderSource
import continuation.Continuation
import continuation.ContinuationInterceptor
import continuation.EmptyContext
import coroutineimpl.ResumableContinuation
import coroutineimpl.SuspendLambdaBase
import descriptors.InlineKind
import descriptors.PrimitiveKind
import descriptors.SerialDescriptor
import descriptors.SerialKind
import descriptors.StructureKind
import encoding.SerialConfig
import functions.Function2
import geometry.Rect
import interaction.LayoutScope
import interaction.ObserveStateEffect
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.util.logging.Level
import kotlin.jvm.internal.a_2
import kotlin.math.min
import kotlinx.coroutines.internal.Symbol
import memory.MemoryUtils
import platform.ChannelOptions
import platform.ComposeUtils
import platform.ConnectOptions
import platform.ModuleDescriptor
import platform.SelectorConfig
import platform.SocketConnector
import reflection.ClassName
import reflection.KotlinType
import registry.TypeRegistry
import resolve.ResolveOptions
import selectors.SelectorFactory
import serializers.TypeDescriptor
import state.MutableValueHolder
import typing.TypeResolution
import typing.TypeUtils

object CommonUtils : ProviderSource {
    val conditionFalse = Symbol("CONDITION_FALSE")

    /**
     * Mode 1 returns the negation of r3_2.a(). Any other mode returns true when r3_2.a() is false.
     * Otherwise it asks Conscrypt through reflection whether it is a FIPS BoringSSL build.
     */
    fun isFipsCompatible(mode: Int): Boolean =
        when(mode) {
            1 -> !r3_2.a()
            else -> {
                if(r3_2.a()) {
                    val isFipsBuild: Boolean? = try {
                        Class.forName("org.conscrypt.Conscrypt")
                            .getMethod("isBoringSslFIPSBuild")
                            .invoke(null) as Boolean?
                    } catch(e: Exception) {
                        // If Conscrypt is absent or lacks the method, the failure is logged at
                        // INFO and the result is treated as false.
                        r3_2.a.logp(
                            Level.INFO,
                            "com.google.crypto.tink.config.internal.TinkFipsUtil",
                            "checkConscryptIsAvailableAndUsesFipsBoringSsl",
                            "Conscrypt is not available or does not support checking for FIPS build."
                        )
                        false
                    }
                    isFipsBuild!!
                } else true
            }
        }

    /**
     * Strips wrappers to reach the descriptor that decides the encoding, recursively. An enum is
     * replaced by the descriptor of the contextual serializer that module registers for its
     * captured class. An inline class is replaced by its single element's descriptor. When there
     * is no captured class or no contextual entry, the enum descriptor is kept.
     */
    fun SerialDescriptor.unwrapInlineDescriptor(module: ModuleDescriptor): SerialDescriptor =
        when {
            kind == SerialKind.ClassKind.ENUM -> TypeUtils.capturedClass(this)?.let { module.getContextual(it, ResolveOptions.EMPTY) }?.descriptor?.unwrapInlineDescriptor(module) ?: this
            isInline -> getElementDescriptor(0).unwrapInlineDescriptor(module)
            else -> this
        }

    /**
     * Opens a channel from the factory's provider, applies the mode's options, switches it to
     * non-blocking and starts connecting. Any throwable in these steps closes the channel before
     * it is rethrown, so a failed setup does not leave the socket open.
     */
    suspend fun connectSocket(
        selectorFactory: SelectorFactory,
        address: ConnectOptions,
        mode: SelectorConfig.ChannelMode
    ): SocketConnector {
        val channel: SocketChannel = selectorFactory.provider().openSocketChannel()
        try {
            ChannelOptions.configure(channel, mode)
            channel.configureBlocking(false)
            return SocketConnector(channel, selectorFactory, mode).apply {
                connect(address.socketAddress)
            }
        } catch (cause: Throwable) {
            channel.close()
            throw cause
        }
    }

    /**
     * Suspend lambdas derived from SuspendLambdaBase create their own continuation. Other function
     * objects are wrapped in ImmediateSuspendCompletion when completion runs in EmptyContext, and
     * otherwise in ContextualSuspendCompletion, which also receives the context.
     */
    fun Function2<Any?, Continuation<Any?>, Any?>.createCoroutineUnintercepted(receiver: Any?, completion: Continuation<Any?>): Continuation<Unit> = when {
        this is SuspendLambdaBase -> create(receiver, completion)
        else -> when(completion.context) {
            EmptyContext -> ImmediateSuspendCompletion(receiver, completion as Continuation<Unit?>, this)
            else -> ContextualSuspendCompletion(completion as Continuation<Unit?>, completion.context, this, receiver)
        }
    }

    /**
     * The interceptor is consulted only once per ResumableContinuation. The result is stored in
     * intercepted and returned on later calls; when the context has no interceptor, the
     * continuation itself is stored. Other continuation types come back unchanged.
     */
    fun Continuation<Any?>.intercepted(): Continuation<Any?> = (this as? ResumableContinuation)?.run {
        intercepted ?: (context[ContinuationInterceptor.Key]?.interceptContinuation(this) ?: this).also { intercepted = it }
    } ?: this

    /**
     * Falls back to TypeResolution.reportNotFound with the type's class when resolution yields
     * null.
     */
    fun findClassDescriptor(module: ModuleDescriptor, type: KotlinType): TypeDescriptor =
        TypeResolution.resolveOrNull(module, type, true) ?: TypeResolution.reportNotFound(TypeResolution.classOf(type))

    /**
     * Merges characters alternately, starting with x. x must be as long as y or exactly one
     * character longer. For example, "abc" and "de" give "adbec", while "ab" and "abc" throw.
     */
    fun interleaveStrings(x: String, y: String): String {
        val ydiff = x.length - y.length
        if (ydiff < 0 || ydiff > 1) {
            throw IllegalArgumentException("Invalid input received")
        }
        val strBuilder = StringBuilder(x.length + y.length)
        for (i in x.indices) {
            strBuilder.append(x[i])
            if (y.length > i) {
                strBuilder.append(y[i])
            }
        }
        return strBuilder.toString()
    }

    /**
     * Checks ComposeUtils first and the builtins table second; null means neither knows the name.
     */
    fun findPrimitiveOrClass(className: ClassName): TypeDescriptor? =
        ComposeUtils.lookupOrNull(className) ?: TypeRegistry.builtins[className]

    /**
     * Maps a descriptor to an int code: 4 for primitives, 2 for lists, and 1 for every other kind
     * except maps. A map's key descriptor is unwrapped first. Inline or open polymorphic keys give
     * 3; other keys give 2 only when structured map keys are allowed, and throw otherwise.
     */
    fun SerialConfig.getEncodedKind(desc: SerialDescriptor): Int =
        when(desc.kind) {
            is PrimitiveKind -> 4
            StructureKind.LIST -> 2
            StructureKind.MAP -> {
                val keyElementKind = desc.getElementDescriptor(0).unwrapInlineDescriptor(module)
                when {
                    keyElementKind.kind is InlineKind ||
                            keyElementKind.kind == SerialKind.PolymorphicKind.OPEN -> 3
                    options.allowStructuredMapKeys -> 2
                    else -> throw TypeUtils.keyKindException(keyElementKind)
                }
            }
            else -> 1
        }

    /**
     * A fixed-size field needs no length frame. 1 shl 18 equals 4 shl 16, which places the payload
     * size 4 in the header's upper half next to fieldId. The Boolean is stored as the int 1 or 0.
     */
    fun writeBooleanField(parcel: Parcel, fieldId: Int, fieldValue: Boolean) {
        parcel.writeInt(fieldId or (1 shl 18))
        parcel.writeInt(if(fieldValue) 1 else 0)
    }

    fun writeIntField(parcel: Parcel, fieldId: Int, fieldValue: Int) {
        parcel.writeInt(fieldId or (1 shl 18))
        parcel.writeInt(fieldValue)
    }

    /**
     * Here 1 shl 19 equals 8 shl 16, which records the 8 bytes of a long in the header.
     */
    fun writeLongField(parcel: Parcel, fieldId: Int, fieldValue: Long) {
        parcel.writeInt(fieldId or (1 shl 19))
        parcel.writeLong(fieldValue)
    }

    /**
     * A null value returns before anything is written, so the field is omitted rather than encoded
     * as null.
     */
    fun writeNullableLongField(parcel: Parcel, fieldId: Int, fieldValue: Long?) {
        writeLongField(parcel, fieldId, fieldValue?: return)
    }

    /**
     * A null bundle is skipped. Otherwise the bundle is framed, so its byte length ends up in the
     * slot after the header.
     */
    fun writeBundleField(parcel: Parcel, fieldId: Int, fieldValue: Bundle?) {
        fieldValue ?: return
        val start: Int = beginHeader(parcel, fieldId)
        parcel.writeBundle(fieldValue)
        endHeader(parcel, start)
    }

    fun writeBinderField(parcel: Parcel, fieldId: Int, fieldValue: IBinder?) {
        fieldValue ?: return
        val start: Int = beginHeader(parcel, fieldId)
        parcel.writeStrongBinder(fieldValue)
        endHeader(parcel, start)
    }

    fun writeParcelableField(
        parcel: Parcel,
        fieldId: Int,
        fieldValue: Parcelable?,
        flags: Int
    ) {
        fieldValue ?: return
        val start: Int = beginHeader(parcel, fieldId)
        fieldValue.writeToParcel(parcel, flags)
        endHeader(parcel, start)
    }

    fun writeStringField(parcel: Parcel, fieldId: Int, fieldValue: String?) {
        fieldValue ?: return
        val start: Int = beginHeader(parcel, fieldId)
        parcel.writeString(fieldValue)
        endHeader(parcel, start)
    }

    fun writeStringListField(parcel: Parcel, fieldId: Int, fieldValues: List<String>?) {
        fieldValues ?: return
        val start: Int = beginHeader(parcel, fieldId)
        parcel.writeStringList(fieldValues)
        endHeader(parcel, start)
    }

    /**
     * Writes the element count, then each element as a length-prefixed record. A null element is
     * written as a bare 0 in place of the length.
     */
    fun writeParcelableArrayField(
        parcel: Parcel,
        fieldId: Int,
        fieldValues: Array<Parcelable?>?,
        flags: Int
    ) {
        fieldValues ?: return
        val start: Int = beginHeader(parcel, fieldId)
        val len: Int = fieldValues.size
        parcel.writeInt(len)
        for (i in 0 until len) {
            val element: Parcelable? = fieldValues[i]
            if (element == null) {
                parcel.writeInt(0)
            } else {
                writeParcelableWithLength(parcel, element, flags)
            }
        }
        endHeader(parcel, start)
    }

    /**
     * Uses the same layout as writeParcelableArrayField, but every element is written with flags
     * 0.
     */
    fun writeParcelableList(parcel: Parcel, fieldId: Int, fieldValues: List<Parcelable?>?) {
        fieldValues ?: return
        val start: Int = beginHeader(parcel, fieldId)
        val len: Int = fieldValues.size
        parcel.writeInt(len)
        for (i in 0 until len) {
            val element: Parcelable? = fieldValues[i]
            if (element == null) {
                parcel.writeInt(0)
            } else {
                writeParcelableWithLength(parcel, element, 0)
            }
        }
        endHeader(parcel, start)
    }

    /**
     * Writes the header with every bit above the low 16 set, then a 0 placeholder for the length.
     * It returns the position just after the placeholder, which endHeader needs.
     */
    fun beginHeader(parcel: Parcel, fieldId: Int): Int {
        parcel.writeInt(fieldId or -0x10000)
        parcel.writeInt(0)
        return parcel.dataPosition()
    }

    /**
     * Back-patches the placeholder 4 bytes before start with the payload size, then restores the
     * write position. For example, start 24 and position 60 write 36 at offset 20, and writing
     * continues at 60. It must be called after the payload, with the value beginHeader returned.
     */
    fun endHeader(parcel: Parcel, start: Int) {
        val pos: Int = parcel.dataPosition()
        parcel.setDataPosition(start - 4)
        val childSize: Int = pos - start
        parcel.writeInt(childSize)
        parcel.setDataPosition(pos)
    }

    /**
     * Reserves an int slot, writes the parcelable, then overwrites the slot with the number of
     * bytes it took. With the slot at 100 and 12 bytes written, 12 lands at 100 and writing
     * resumes at 116.
     */
    fun writeParcelableWithLength(parcel: Parcel, value: Parcelable, flags: Int) {
        val sizePosition: Int = parcel.dataPosition()
        parcel.writeInt(SIZE_PLACEHOLDER)
        val dataPosition: Int = parcel.dataPosition()
        value.writeToParcel(parcel, flags)
        val parcelableSize: Int = parcel.dataPosition() - dataPosition
        // finally set the required size of the parcelable
        parcel.setDataPosition(sizePosition)
        parcel.writeInt(parcelableSize)
        parcel.setDataPosition(dataPosition + parcelableSize)
    }

    const val SIZE_PLACEHOLDER: Int = 1

    /**
     * The state starts false and survives recomposition. The effect is remembered keyed on scope
     * and state, so a new ObserveStateEffect is built only when either of them changes.
     */
    @Composable
    fun LayoutScope.rememberObservedState(): MutableState<Boolean> {
        val state: MutableState<Boolean> = remember { MutableValueHolder.create(false) }
        val scope = this
        EffectRunner.launchEffect(scope, remember(scope, state) { ObserveStateEffect(scope, state, null) })
        return state
    }

    val nameIdTagAttrs: IntArray = intArrayOf(
        android.R.attr.name,
        android.R.attr.id,
        android.R.attr.tag
    )

    val nameTagAttrs: IntArray = intArrayOf(android.R.attr.name, android.R.attr.tag)

    /**
     * Fills bb until it has no remaining space, taking chunks through AppHelpers.prefetchSegment.
     * Before each copy the limit is narrowed so that at most the chunk's readable bytes move: with
     * 10 remaining and 4 readable, the limit becomes position+4. The original limit is restored
     * after each copy, and flush runs even when a copy throws.
     */
    fun ByteChannelSource.drainIntoBuffer(bb: ByteBuffer) {
        val limit = bb.limit()
        var chunk = AppHelpers.prefetchSegment(this, 1, null)
        try {
            while (true) {
                val min = min(bb.remaining(), chunk.writePosition - chunk.readPosition)
                bb.limit(bb.position() + min)
                k1_2.C(chunk, bb)
                bb.limit(limit)
                if(!bb.hasRemaining()) break
                chunk = AppHelpers.prefetchSegment(this, 1, chunk)
            }
        } finally {
            flush()
        }
    }

    /**
     * Copies the smaller of src's readable bytes and numBytes, discards them from src, commits
     * them in dst and returns the count.
     */
    fun transferBytes(dst: ChunkBuffer, src: ChunkBuffer, numBytes: Int): Int {
        var remainingBytes: Int = minOf(src.writePosition - src.readPosition, numBytes)
        // When the room before dst.limit is not strictly larger than the byte count, the room up
        // to capacity is checked. If that is not enough, the call throws. Otherwise the limit is
        // raised to capacity when the write would pass it. For example, with capacity 100, limit
        // 90, writePosition 85 and 8 bytes, 85+8-90 = 3 > 0, so the limit becomes 100.
        if (dst.limit - dst.writePosition <= remainingBytes) {
            if ((dst.capacity - dst.limit) + (dst.limit - dst.writePosition) < remainingBytes) {
                throw IllegalArgumentException("Can't append buffer: not enough free space at the end")
            } else if ((dst.writePosition + remainingBytes ) - dst.limit > 0) {
                dst.limit = dst.capacity
            }
        }
        MemoryUtils.copyTo(src.memory, dst.memory, src.readPosition, remainingBytes, dst.writePosition)
        src.discardExact(remainingBytes)
        dst.commitWritten(remainingBytes)
        return remainingBytes
    }

    override fun get(): Any? {
        val defaults = ConfigValues.values
        return k9_2.t.a().I()
    }

    fun zero(): Rect = Rect(0f,0f,0f,0f)

    fun KeyEvent.toKeyId() = t_2.e(keyCode)

    // Key event type codes: 2 = down, 1 = up, 0 = anything else
    fun KeyEvent.toKeyActionType(): Int = when(action) {
        KeyEvent.ACTION_DOWN -> 2
        KeyEvent.ACTION_UP -> 1
        else -> 0
    }

    fun wrapArray(array: Array<Any?>): a_2<Any?> = a_2(array)
}
