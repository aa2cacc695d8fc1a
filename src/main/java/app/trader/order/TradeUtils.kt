/*
 * Validates the price, limit and amount fields of an order form and supplies a mixed set of
 * coroutine, Flow, task, logging and formatting helpers. Each validator reads a NumberInputView,
 * shows an error and hands the failing view to a Consumer2 on rejection, or clears the error and
 * focus on success. validateOrder builds on validatePrice to check two optional prices against the
 * last price for a direction. The coroutine helpers stop a Flow early, separate upstream from
 * downstream failures, and suspend on a Task or a reusable continuation.
 */
@file:JvmName("TradeUtils")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.trader.order

import android.view.View
import app.backpress.OnBackPressedOwner
import app.format2.NumberFormatter
import app.res.ResourceUtils.getString
import app.script.FlagHolder
import app.order.Direction
import app.order.ValidationError
import app.order2.Position
import app.order.ui.NumberInputView
import k0.thread.NumberUtils
import k0.thread.StringUtils
import app.types.Consumer2
import app.types.EnumCache
import com.aysonsoftware.trader.ats.R
import com.google.android.gms.tasks.Task
import java.math.BigDecimal
import java.math.BigInteger
import java.util.ArrayList
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Active
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CompletedContinuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.MODE_CANCELLABLE
import kotlinx.coroutines.MODE_CANCELLABLE_REUSABLE
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.REUSABLE_CLAIMED
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.internal.concurrent.TaskQueue

/**
 * Set once through init; it stays null until then.
 */
@JvmField
var handler: InitHandler? = null
/**
 * Synchronized so two concurrent first calls cannot both pass the null check; any second call
 * fails the check with IllegalStateException.
 */
@Synchronized
fun init(
    handler: InitHandler
) {
    check(app.trader.order.handler == null) { "init() already called" }
    app.trader.order.handler = handler
}

/**
 * Returns the first emitted value and stops the upstream by throwing from emit, so later values
 * are never produced.
 */
suspend fun <T> Flow<T>.first(): T {
    // The NULL sentinel lets an emitted null count as a real first element, which a plain null
    // could not.
    var result: Any? = NULL
    val collector = object : FlowCollector<T> {
        override suspend fun emit(value: T) {
            result = value
            throw AbortFlowException(this)
        }
    }
    try {
        collect(collector)
    } catch (e: AbortFlowException) {
        // Only the abort raised by our own collector ends the collection quietly
        if (e.owner !== collector) throw e
    }
    // Only reached with the sentinel intact when the flow completed without emitting.
    if (result === NULL) throw NoSuchElementException("Expected at least one element")
    @Suppress("UNCHECKED_CAST")
    return result as T
}

/**
 * Uses the passed price or, when it is null, the input's own value, then rejects null,
 * non-positive, too many decimal places or a value that is not a multiple of input.step. Every
 * rejection shows the error and passes input to consumer; success clears the error and focus.
 */
fun validatePrice(
    price: BigDecimal?,
    input: NumberInputView,
    position: Position,
    consumer: Consumer2<View>
): Boolean {
    var price = price
    if (price == null) {
        price = input.value
    }
    if (price == null) {
        input.showError(getString(R.string.nr))
        applyToView(input, consumer)
        return false
    } else if (price.compareTo(BigDecimal.ZERO) <= 0) {
        input.showError(getString(R.string.nr))
        applyToView(input, consumer)
        return false
    } else {
        var normalNumber: BigDecimal
        val isZero = price.signum() == 0

        normalNumber = if (isZero)
            BigDecimal(BigInteger.ZERO, 0) // Canonical zero
        else
            price.stripTrailingZeros()

        // Trailing zeros are stripped first so they do not count: 1.2500 has scale 4 but 1.25 has
        // scale 2, which passes when position.scale is 2.
        if (normalNumber.scale() > position.scale) {
            input.showError(getString(R.string.nr))
            applyToView(input, consumer)
            return false
        } else if (!NumberUtils.isZero(price.remainder(input.step))) {
            input.showError(getString(R.string.nr))
            applyToView(input, consumer)
            return false
        } else {
            input.showError(null)
            input.clearFocus()
            return true
        }
    }
}

/**
 * Applies the null, positive and step checks to the input value, then, when price is non-null,
 * also caps the value at price.
 */
fun validateLimit(
    input: NumberInputView,
    price: BigDecimal?,
    consumer: Consumer2<View>
): Boolean {
    val taxPrice = input.value
    if (taxPrice == null) {
        input.showError(getString(R.string.nr))
        applyToView(input, consumer)
        return false
    } else if (taxPrice.compareTo(BigDecimal.ZERO) <= 0) {
        input.showError(getString(R.string.nr))
        applyToView(input, consumer)
        return false
    } else if (!NumberUtils.isZero(taxPrice.remainder(input.step))) {
        input.showError(getString(R.string.nr))
        applyToView(input, consumer)
        return false
    } else if (price != null) {
        // A negative price skips the cap; the bound is inclusive, so with price 100 a value of 100
        // passes and 120 is rejected.
        return if (price.signum() >= 0 && taxPrice.compareTo(price) > 0) {
            input.showError(getString(R.string.nr))
            applyToView(input, consumer)
            false
        } else {
            input.showError(null)
            input.clearFocus()
            true
        }
    }
    input.showError(null)
    input.clearFocus()
    return true
}

/**
 * Same null, positive and step checks as validateLimit, with no upper bound and no scale check.
 */
fun validateAmount(
    input: NumberInputView,
    consumer: Consumer2<View>
): Boolean {
    val taxPrice = input.value
    if (taxPrice == null) {
        input.showError(getString(R.string.nr))
        applyToView(input, consumer)
        return false
    } else if (taxPrice.compareTo(BigDecimal.ZERO) <= 0) {
        input.showError(getString(R.string.nr))
        applyToView(input, consumer)
        return false
    } else if (!NumberUtils.isZero(taxPrice.remainder(input.step))) {
        input.showError(getString(R.string.nr))
        applyToView(input, consumer)
        return false
    }
    input.showError(null)
    input.clearFocus()
    return true
}

/**
 * A null view is ignored, so consumer only ever sees a real view.
 */
fun applyToView(
    view: View?,
    consumer: Consumer2<View>
) {
    if (view != null) {
        consumer.accept(view)
    }
}
/**
 * Checks the two optional prices against last: for BUY, price must be below last and taxPrice
 * above it, and for SELL the reverse. Equal values are rejected. Example: BUY with last 100
 * accepts price 95 and taxPrice 110 but rejects price 100.
 */
fun validateOrder(
    price: NumberInputView,
    taxPrice: NumberInputView,
    last: BigDecimal?,
    position: Position,
    direction: Direction,
    consumer: Consumer2<View>
) : Boolean {
    val price2 = price.value
    val taxPrice2 = taxPrice.value
    // Without a last price nothing is compared and both fields are accepted as they are.
    if (last == null) {
        price.showError(null)
        price.clearFocus()
        taxPrice.showError(null)
        taxPrice.clearFocus()
        return true
    } else {
        // An empty field is not an error; its error and focus are cleared, and when both are empty
        // the method falls through to return true.
        if (price2 == null) {
            price.showError(null)
            price.clearFocus()
        }
        if (taxPrice2 == null) {
            taxPrice.showError(null)
            taxPrice.clearFocus()
        }
        if (price2 != null && taxPrice2 == null) {
            // Passing null makes validatePrice read the value from the input itself, so the scale
            // and step rules apply before the comparison with last.
            return if (!validatePrice(null, price, position, consumer)) {
                applyToView(price, consumer)
                false
            } else if (direction === Direction.BUY && price2.compareTo(last) >= 0) {
                price.showError(getString(R.string.nr))
                applyToView(price, consumer)
                false
            } else if (direction === Direction.SELL && price2.compareTo(last) <= 0) {
                price.showError(getString(R.string.nr))
                applyToView(price, consumer)
                false
            } else {
                price.showError(null)
                price.clearFocus()
                taxPrice.showError(null)
                taxPrice.clearFocus()
                true
            }
        } else if (price2 == null && taxPrice2 != null) {
            return if (!validatePrice(null, taxPrice, position, consumer)) {
                applyToView(taxPrice, consumer)
                false
            } else if (direction === Direction.BUY && last.compareTo(taxPrice2) >= 0) {
                taxPrice.showError(getString(R.string.nr))
                applyToView(taxPrice, consumer)
                false
            } else if (direction === Direction.SELL && last.compareTo(taxPrice2) <= 0) {
                taxPrice.showError(getString(R.string.nr))
                applyToView(taxPrice, consumer)
                false
            } else {
                price.showError(null)
                price.clearFocus()
                taxPrice.showError(null)
                taxPrice.clearFocus()
                true
            }
        } else if (price2 != null && taxPrice2 != null) {
            // Both fields are validated before comparing, so each field shows its own error; either one
            // failing rejects the order.
            val price3 = validatePrice(null, price, position, consumer)
            val taxPrice3 = validatePrice(null, taxPrice, position, consumer)
            if (!price3 || !taxPrice3) {
                applyToView(price, consumer)
                return false
            } else if (direction === Direction.BUY && price2.compareTo(last) >= 0) {
                price.showError(getString(R.string.nr))
                applyToView(price, consumer)
                return false
            } else if (direction === Direction.SELL && price2.compareTo(last) <= 0) {
                price.showError(getString(R.string.nr))
                applyToView(price, consumer)
                return false
            } else if (direction === Direction.BUY && last.compareTo(taxPrice2) >= 0) {
                taxPrice.showError(getString(R.string.nr))
                applyToView(taxPrice, consumer)
                return false
            } else if (direction === Direction.SELL && last.compareTo(taxPrice2) <= 0) {
                taxPrice.showError(getString(R.string.nr))
                applyToView(taxPrice, consumer)
                return false
            } else if (direction === Direction.BUY && price2.compareTo(taxPrice2) >= 0) {
                price.showError(getString(R.string.nr))
                taxPrice.showError(getString(R.string.nr))
                applyToView(price, consumer)
                return false
            } else if (direction === Direction.SELL && price2.compareTo(taxPrice2) <= 0) {
                price.showError(getString(R.string.nr))
                taxPrice.showError(getString(R.string.nr))
                applyToView(price, consumer)
                return false
            } else {
                price.showError(null)
                price.clearFocus()
                taxPrice.showError(null)
                taxPrice.clearFocus()
                return true
            }
        }
    }
    return true
}
/**
 * [收集流并把元素转发给 consumer；返回上游抛出的异常，
 *  由 consumer 或协程取消引起的异常会重新抛出]
 *
 * @param consumer    [接收元素的 collector]
 */
@OptIn(InternalCoroutinesApi::class)
suspend fun <T> Flow<T>.awaitResult(consumer: FlowCollector<T>): Throwable? {
    // Records the exception thrown by consumer, so the outer catch can tell a downstream failure
    // from one raised upstream.
    var fromDownstream: Throwable? = null
    try {
        collect { value ->
            try {
                consumer.emit(value)
            } catch (e: Throwable) {
                fromDownstream = e
                throw e
            }
        }
    } catch (e: Throwable) {
        // Example: an upstream IOException with no downstream failure is returned, while the
        // consumer's own exception arriving unchanged is rethrown.
        val downstream = fromDownstream
        // Rethrow exceptions caused by the collector itself
        if (downstream != null && downstream == e) throw e
        // Rethrow the cancellation cause of the current job
        val job = coroutineContext[Job]
        if (job != null && job.isCancelled && job.getCancellationException() == e) throw e
        if (downstream == null) return e
        // When the upstream answered a downstream failure with a cancellation, the downstream
        // exception is the one thrown, carrying the cancellation as suppressed; any other upstream
        // exception is thrown with the downstream one attached.
        if (e is CancellationException) {
            downstream.addSuppressed(e)
            throw downstream
        }
        e.addSuppressed(downstream)
        throw e
    }
    return null
}

/**
 * Stores the listener in the view's tag under R.id.ad2; passing null stores null under that key.
 */
fun View.setTagListener(listener: OnBackPressedOwner?) =
    setTag(R.id.ad2, listener) //listener

/**
 * Bytes are signed, so UTF-8 continuation bytes 0x80 to 0xBF fall in -128..-65; 0xC3 is -61 and
 * returns true, while 0xA9 is -87 and returns false.
 */
fun isNotContinuationByte(b: Byte): Boolean {
    return b > -65.toByte()
}

/**
 * A task that is already complete is answered without suspending, and a failed task rethrows its
 * exception. Otherwise the coroutine suspends until the completion listener resumes it.
 */
suspend fun awaitTask(task: Task<*>): Any? {
    if (task.isComplete) {
        val e = task.exception
        return if (e == null) {
            // A task that was cancelled without an exception surfaces as CancellationException.
            if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            } else {
                task.result
            }
        } else {
            throw e
        }
    }
    // The executor runs the listener on whatever thread completes the task, and cont.cancel()
    // cancels the waiting coroutine when the task was cancelled.
    return suspendCancellableCoroutine<Any?> { cont ->
        task.addOnCompleteListener(Executor { it.run() }) { completed ->
            val e = completed.exception
            if (e == null) {
                if (completed.isCanceled) cont.cancel() else cont.resume(completed.result)
            } else {
                cont.resumeWithException(e)
            }
        }
    }
}

fun logTask(logger: Logger, task: okhttp3.internal.concurrent.Task, queue: TaskQueue, message: String) {
    // The message is left-aligned and padded to 22 characters so task names line up, and it is
    // logged only at FINE level.
    logger.fine("${queue.name} ${"%-22s".format(message)}: ${task.name}")
}
@Suppress("UNCHECKED_CAST")
internal fun <T> getOrCreateCancellableContinuation(
    delegate: Continuation<T>
): CancellableContinuationImpl<T> {
    // A continuation that is not dispatched cannot be reused, so it gets a fresh plain cancellable
    // one.
    if (delegate !is DispatchedContinuation<*>) {
        return CancellableContinuationImpl(delegate, MODE_CANCELLABLE)
    }
    // Claim the reusable continuation; one already resumed idempotently cannot be reused
    val claimed = delegate.claimReusableCancellableContinuation() as CancellableContinuationImpl<T>?
    if (claimed != null && claimed.resetStateReusable()) return claimed
    // Reached when nothing was claimed or the claimed continuation could not be reset.
    return CancellableContinuationImpl(delegate, MODE_CANCELLABLE_REUSABLE)
}
/**
 * Rounds half away from zero into seconds, milliseconds or microseconds, and right-aligns the
 * result in six characters. Example: 1,500,000 ns becomes (1,500,000 + 500,000) / 1,000,000 = 2,
 * printed as "  2 ms", and -1,500,000 ns gives " -2 ms".
 */
fun formatDuration(nanos: Long): String {
    val pick: String
    val ms: Long
    if (nanos <= -999500000) {
        ms = (nanos - 500000000) / 1000000000
        pick = " s "
    } else if (nanos <= -999500) {
        ms = (nanos - 500000) / 1000000
        pick = " ms"
    } else if (nanos <= 0) {
        ms = (nanos - 500) / 1000
        pick = " \u00B5s"
    } else if (nanos < 999500) {
        ms = (nanos + 500) / 1000
        pick = " \u00B5s"
    } else if (nanos < 999500000) {
        ms = (nanos + 500000) / 1000000
        pick = " ms"
    } else {
        // " s " carries a trailing space so it has the same width as " ms" and " µs".
        ms = (nanos + 500000000) / 1000000000
        pick = " s "
    }
    return "%6s".format("$ms$pick")
}
/**
 * A property with the callee's name must hold a ScriptFunction, which is called with thiz and
 * arguments; otherwise IllegalArgumentException is thrown.
 */
fun ScriptObject.invokeFunction(calleeName: Identifier, thiz: FlagHolder, arguments: ArrayList<ScriptValue>): ScriptValue {
    val name = calleeName.name
    if (hasProperty(name)) {
        val metaProperty = getProperty(name)
        if (metaProperty is ScriptFunction) {
            return metaProperty.call(thiz, arguments)
        } else {
            throw IllegalArgumentException("$name is not a function")
        }
    } else if ("hasOwnProperty" == name) {
        Arguments.check("hasOwnProperty", 1, arguments)
        val argument = arguments[0]
        return if (hasProperty((thiz.evaluator as ScriptRuntime).evaluate(thiz, argument).stringValue())) ScriptValue.TRUE else ScriptValue.FALSE
    } else {
        throw IllegalArgumentException("Object has no function $name")
    }
}
/**
 * Returns a null or empty value unchanged, as well as one for which EnumCache.findByName finds no
 * ValidationError. A value that does name one is replaced by the label that
 * NumberFormatter.enumValidationLabel builds from it and enumTitles.
 */
fun translateEnum(enumTitles: Array<String>, value: String?): String? {
    val error = if (StringUtils.isEmpty(value)) {
        null
    } else {
        EnumCache.findByName(value, ValidationError::class.java) as ValidationError?
    }
    if (error == null) {
        return value
    }
    return NumberFormatter.enumValidationLabel(error, *enumTitles)
}
