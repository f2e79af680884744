package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The latest values of two flows combined by a compiled suspend lambda (Function3 of both values
 * and the continuation), as kotlinx.coroutines' combine does with a Kotlin lambda.
 */
fun <A, B> RetryHandler(
    first: Flow<A>,
    second: Flow<B>,
    transform: Function3<A, B, Continuation<Any?>, Any?>
): Flow<Any?> = combine(first, second) { a, b ->
    suspendCoroutineUninterceptedOrReturn<Any?> { cont -> transform.invoke(a, b, cont) }
}
