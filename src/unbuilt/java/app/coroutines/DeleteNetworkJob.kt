/*
 * Runs one of thirty suspend bodies through a single state machine, with its inputs held in two
 * untyped slots, captured and target. A caller invokes an instance with an argument and a
 * continuation. invoke calls create, which builds a fresh instance with the same caseIndex and
 * captured value and, for some bodies, puts the argument into target. It then starts that
 * instance's invokeSuspend with a Unit result. Inside invokeSuspend, target also keeps values the
 * body needs after a suspension, because locals are lost when the frame returns
 * COROUTINE_SUSPENDED. Every body throws IllegalStateException when resumed with a label it does
 * not know.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import app.coroutines.b_2
import app.coroutines.f2_2
import app.coroutines.j0_2
import app.coroutines.k0_2
import app.coroutines.l0_2
import app.coroutines.l_2
import app.coroutines.m0_2
import app.coroutines.m1_2
import app.coroutines.n_2
import app.coroutines.v1_2
import android.view.View
import c2.h3_2
import c2.m3_2
import domain.RouterValidator
import java.io.IOException
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.createFailure
import kotlin.throwOnFailure
import ru.raltaria.snr.cpeconfig.LogInFragment
import ru.raltaria.snr.cpeconfig.MainActivity
import ru.raltaria.snr.cpeconfig.UserInfoForSaved
import ru.raltaria.snr.cpeconfig.api28.R
import ui.SavedUsersViewModel
import ui.SplashTimeout
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import timber.log.Timber

/**
 * Several suspend blocks sharing one class: [caseIndex] selects the block,
 * [label] holds the state to resume from.
 */
internal class DeleteNetworkJob : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * The value 0 means the body has not yet run past its first suspension point. Higher values
     * name the step to continue from: cases 17 and 23 use up to 2, and case 18 uses up to 3. It is
     * always set before the suspending call, so a resume that arrives before that call returns
     * still lands on the right branch.
     */
    @JvmField
    var label: Int = 0

    /**
     * This value is read by both create and invokeSuspend, and create copies it into every
     * instance it makes, so repeated invocations keep running the same body. Bodies exist for 0 to
     * 28. create maps any other value to 29, which the else branch of invokeSuspend handles.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Each body casts this value to the type it needs, for example LogInFragment in case 6, the
     * user name String in case 8 and RouterValidator in case 13. A value of the wrong type for the
     * caseIndex fails with ClassCastException only when the body runs, not at construction.
     */
    @JvmField
    val captured: Any?

    @JvmField
    var target: Any? = null

    /**
     * This constructor leaves target null. create sets target afterwards from the invoke argument
     * when the case needs it; cases 2, 6 and 23 never set it.
     */
    constructor(caseIndex: Int, completion: Continuation<Any?>?, captured: Any?) : super(2, completion) {
        this.caseIndex = caseIndex
        this.captured = captured
    }

    /**
     * This constructor carries a target fixed on the template instance into the new one, so the
     * invoke argument is not used. Note that caseIndex is the last parameter here but the first in
     * the other constructor.
     */
    constructor(target: Any?, captured: Any?, completion: Continuation<Any?>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.target = target
        this.captured = captured
    }

    /**
     * Wraps another suspend block as case 27. The cast requires the block to be a SuspendLambda,
     * and any other Function2 throws ClassCastException.
     */
    constructor(block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?) : super(2, completion) {
        this.caseIndex = 27
        this.captured = block as SuspendLambda
    }

    /**
     * The result is either COROUTINE_SUSPENDED or the body's final value. Because the body runs on
     * the copy made by create, this instance stays at label 0 and can be invoked again. p2 must be
     * a Continuation.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as DeleteNetworkJob).invokeSuspend(Result.success(Unit))
    }

    /**
     * There are three groups. Cases 0, 1, 3, 10, 11, 12, 16, 20, 21, 22, 24, 27 and 28 store value
     * in the new target. Cases 4, 5, 7, 8, 9, 13, 14, 15, 17, 18, 19, 25, 26 and 29 copy
     * this.target and ignore value. Cases 2, 6 and 23 use neither.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val newFunction = when (caseIndex) {
            0 -> {
                val newFunction = DeleteNetworkJob(0, continuation, captured)
                newFunction.target = value
                newFunction
            }

            1 -> {
                val newFunction = DeleteNetworkJob(1, continuation, captured)
                newFunction.target = value
                newFunction
            }

            2 -> DeleteNetworkJob(2, continuation, captured)

            3 -> {
                val newFunction = DeleteNetworkJob(3, continuation, captured)
                newFunction.target = value
                newFunction
            }

            4 -> DeleteNetworkJob(target, captured, continuation, 4)
            5 -> DeleteNetworkJob(target, captured, continuation, 5)
            6 -> DeleteNetworkJob(6, continuation, captured)
            7 -> DeleteNetworkJob(target, captured, continuation, 7)
            8 -> DeleteNetworkJob(target, captured, continuation, 8)
            9 -> DeleteNetworkJob(target, captured, continuation, 9)

            10 -> {
                val newFunction = DeleteNetworkJob(10, continuation, captured)
                newFunction.target = value
                newFunction
            }

            11 -> {
                val newFunction = DeleteNetworkJob(11, continuation, captured)
                newFunction.target = value
                newFunction
            }

            12 -> {
                val newFunction = DeleteNetworkJob(12, continuation, captured)
                newFunction.target = value
                newFunction
            }

            13 -> DeleteNetworkJob(target, captured, continuation, 13)
            14 -> DeleteNetworkJob(target, captured, continuation, 14)
            15 -> DeleteNetworkJob(target, captured, continuation, 15)

            16 -> {
                val newFunction = DeleteNetworkJob(16, continuation, captured)
                newFunction.target = value
                newFunction
            }

            17 -> DeleteNetworkJob(target, captured, continuation, 17)
            18 -> DeleteNetworkJob(target, captured, continuation, 18)
            19 -> DeleteNetworkJob(target, captured, continuation, 19)

            20 -> {
                val newFunction = DeleteNetworkJob(20, continuation, captured)
                newFunction.target = value
                newFunction
            }

            21 -> {
                val newFunction = DeleteNetworkJob(21, continuation, captured)
                newFunction.target = value
                newFunction
            }

            22 -> {
                val newFunction = DeleteNetworkJob(22, continuation, captured)
                newFunction.target = value
                newFunction
            }

            23 -> DeleteNetworkJob(23, continuation, captured)

            24 -> {
                val newFunction = DeleteNetworkJob(24, continuation, captured)
                newFunction.target = value
                newFunction
            }

            25 -> DeleteNetworkJob(target, captured, continuation, 25)
            26 -> DeleteNetworkJob(target, captured, continuation, 26)

            27 -> {
                val newFunction = DeleteNetworkJob(captured as Function2<Any?, Any?, Any?>, continuation)
                newFunction.target = value
                newFunction
            }

            28 -> {
                val newFunction = DeleteNetworkJob(28, continuation, captured)
                newFunction.target = value
                newFunction
            }

            else -> DeleteNetworkJob(target, captured, continuation, 29)
        }
        // Every branch returns a DeleteNetworkJob, so this cast cannot fail; the declared return
        // type is Continuation<Unit>.
        return newFunction as Continuation<Unit>
    }

    /**
     * Every branch follows the same protocol. On label 0 it rethrows any failure in result, does
     * its work up to a suspending call, sets label, and returns COROUTINE_SUSPENDED if the callee
     * did. When resumed, it rethrows a failure delivered in result, then finishes, or in some
     * cases loops. A body's return value becomes the result of the coroutine.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            0 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // When resumed, this body only rethrows a failure. The awaited call's value is
                    // ignored and the block ends with Unit.
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // A single tracker instance is shared by the node and by the five callbacks
                    // built below, so all of them refer to the same object. They are then bundled
                    // with the pointer scope into j0_2 and handed to bc.a0_2.d.
                    val pointerScope = target as v1.z_2
                    val tracker = w1.c_2()
                    val node = captured as m1_2
                    val startCallback = m0_2(0, node, tracker)
                    val endCallback = b_2(1, tracker, node)
                    val firstNodeCallback = l0_2(node, 0)
                    val secondNodeCallback = l0_2(node, 1)
                    val trackerCallback = k0_2(0, tracker, node)
                    val block = j0_2(node, pointerScope, startCallback, endCallback, firstNodeCallback, secondNodeCallback, trackerCallback, null)
                    label = 1
                    if (bc.a0_2.d(block, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            1 -> {
                val state = label
                val scope: CoroutineScope
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // The scope is taken back from target because the local saved before
                    // suspending no longer exists after the frame returned.
                    scope = target as CoroutineScope
                    result.throwOnFailure()
                    val popup = captured as a3.u_2
                    val location = popup.L
                    // The popup's location array is reused in place: the old coordinates are read
                    // out, then getLocationOnScreen overwrites it. popup.k() runs only when a
                    // coordinate differs. For example, stored (10, 20) and new (10, 24) calls k();
                    // (10, 20) again does not.
                    val previousX = location[0]
                    val previousY = location[1]
                    popup.w.getLocationOnScreen(location)
                    if (previousX != location[0] || previousY != location[1]) {
                        popup.k()
                    }
                } else {
                    result.throwOnFailure()
                    scope = target as CoroutineScope
                }
                // Each pass awaits q0.d_2.C(context).p with onFrame, then repeats the location
                // check. The loop stops and returns Unit once bc.a0_2.n(scope) yields false.
                while (bc.a0_2.n(scope)) {
                    val onFrame = a3.f_2.n
                    // The scope is saved before suspending so the state-1 branch above can restore
                    // it.
                    target = scope
                    label = 1
                    val frameContext = context
                    // A context that contains an element under the key c2.w1_2.b makes this body
                    // throw ClassCastException before it waits.
                    if (frameContext[c2.w1_2.b] != null) {
                        throw ClassCastException()
                    }
                    if (q0.d_2.C(frameContext).p(onFrame, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    val popup = captured as a3.u_2
                    val location = popup.L
                    val previousX = location[0]
                    val previousY = location[1]
                    popup.w.getLocationOnScreen(location)
                    if (previousX == location[0] && previousY == location[1]) {
                        continue
                    }
                    popup.k()
                }
                return Unit
            }

            2 -> {
                val state = label
                val settings: aa.j_2
                val preferences: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // settings is restored from target and the awaited preferences come from
                    // result.value. The first-run path below sets both of these before suspending.
                    settings = target as aa.j_2
                    result.throwOnFailure()
                    preferences = result.value
                } else {
                    result.throwOnFailure()
                    settings = captured as aa.j_2
                    // The flow from settings.a.u() is awaited through ec.a0_2.g. settings is saved
                    // in target so the resumed path can pass it to aa.j_2.a.
                    val flow = settings.a.u()
                    target = settings
                    label = 1
                    preferences = ec.a0_2.g(flow, this)
                    if (preferences === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // toMutableMap builds a new map from the unmodifiable view, so changes to the
                // o4.b_2 passed on do not reach the original preferences map. The second
                // constructor argument is true here, whereas case 28 passes false.
                val map = Collections.unmodifiableMap((preferences as o4.b_2).a)
                val copy = map.toMutableMap()
                aa.j_2.a(settings, o4.b_2(copy, true))
                return Unit
            }

            3 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // session is stored in target before suspending. It is not read back
                    // afterwards, because the resumed path only checks result.
                    val session = target as c2.x1_2
                    val owner = captured as c2.w0_2
                    target = session
                    label = 1
                    // The cancellable wraps the intercepted continuation. Its t, v and s are
                    // called in that order: v receives b_2(8, session, owner) and s decides
                    // whether the body suspends. Between t and v, the holder's current value gets
                    // a() called on it and a new q2.f0_2 built from it is stored in holder.b.
                    val cancellable = bc.g_2(1, this.intercepted())
                    cancellable.t()
                    val holder = owner.m
                    val current = holder.a
                    current.a()
                    val entry = q2.f0_2(holder, current)
                    holder.b.set(entry)
                    cancellable.v(b_2(8, session, owner))
                    if (cancellable.s() === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // After a resume without failure this throws KotlinNothingValueException. The body
                // therefore never returns normally: it ends with this exception or with the
                // failure rethrown above.
                throw KotlinNothingValueException()
            }

            4 -> {
                // The recomposer and the view are read on every entry from target and captured, so
                // nothing needs saving across the suspension.
                val recomposer = target as q0.k1_2
                val view = captured as View
                val state = label
                if (state == 0) {
                    result.throwOnFailure()
                    // The await on ec.a0_2.h(recomposer.r_2, …) is inside try, so a failure thrown
                    // while starting it still clears the view tag before propagating.
                    val joined = try {
                        label = 1
                        ec.a0_2.h(recomposer.r_2, aa.b_2(2, null, 2), this)
                    } catch (e: Throwable) {
                        // The tag is cleared only while m3_2.b(view) still returns this same
                        // recomposer, by identity. A different object stored there in the meantime
                        // is left in place.
                        if (m3_2.b(view) === recomposer) {
                            view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                        }
                        throw e
                    }
                    if (joined === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        result.throwOnFailure()
                    } catch (e: Throwable) {
                        if (m3_2.b(view) === recomposer) {
                            view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                        }
                        throw e
                    }
                }
                // The same identity-checked clearing runs on normal completion. Together with the
                // two catch blocks, it clears the tag on every exit path: success, failure at
                // start, and failure delivered on resume.
                if (m3_2.b(view) === recomposer) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
                return Unit
            }

            5 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // target is cast to ec.h0_2 but used through the ec.g_2 type. It is collected
                    // by flow.k with h3_2(0, owner) built from captured.
                    val flow: ec.g_2 = target as ec.h0_2
                    val owner = captured as c2.z1_2
                    val collector = h3_2(0, owner)
                    label = 1
                    if (flow.k(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // If the collection returns without suspending, or a resume brings no failure, the
                // body throws KotlinNothingValueException instead of returning.
                throw KotlinNothingValueException()
            }

            6 -> {
                val fragment = captured as LogInFragment
                val state = label
                val owner: LogInFragment
                val users: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    owner = target as LogInFragment
                    result.throwOnFailure()
                    users = result.value
                } else {
                    result.throwOnFailure()
                    // The repository's savedUsers is awaited through ec.a0_2.g. The fragment is
                    // stored in target so the resumed path can assign the list to it.
                    val savedUsers = fragment.repository.savedUsers
                    target = fragment
                    label = 1
                    users = ec.a0_2.g(savedUsers, this)
                    if (users === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    owner = fragment
                }
                // The loaded collection is copied into a new mutable list, so later edits to
                // owner.savedUsers do not change the collection that was returned.
                owner.savedUsers = (users as Collection<UserInfoForSaved>).toMutableList()
                // The visibility is refreshed only when fstate is non-zero; with fstate 0 the list
                // is stored and nothing else changes.
                if (fragment.fstate != 0) {
                    fragment.setVisibility()
                }
                return Unit
            }

            7 -> {
                val activity = captured as MainActivity
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The BooleanRef in target is read once, before waiting. If it is already
                    // true, the body returns without delaying or calling onElapsed. If it changes
                    // during the wait, that change does not stop the later onElapsed call.
                    if ((target as Ref.BooleanRef).element) {
                        return Unit
                    }
                    // The wait is the integer resource plus 1000. For example, a resource value of
                    // 500 gives 1500L passed to bc.a0_2.e.
                    val delayMillis = activity.resources.getInteger(R.integer.windowSplashScreenAnimationDuration) + 1000L
                    label = 1
                    if (bc.a0_2.e(delayMillis, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                SplashTimeout.onElapsed(activity)
                return Unit
            }

            8 -> {
                // These values are re-read from captured and target on every entry, first run and
                // resume alike. So selectedUser refers to the same holder before and after
                // deleteUser.
                val name = captured as String
                val viewModel = target as SavedUsersViewModel
                val selectedUser = viewModel.selectedUser
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val repository = viewModel.repository
                    label = 1
                    // The deletion is awaited before the selection is touched, so the selection is
                    // left alone if deleteUser fails.
                    if (repository.deleteUser(name, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The selection is cleared only when its name equals the deleted name. For
                // example, selected "user1" and deleting "user1" calls f(null). Deleting "user2",
                // or having no selection (null), leaves it unchanged.
                val value = selectedUser.value as UserInfoForSaved?
                if (value?.name == name) {
                    selectedUser.f(null)
                }
                return Unit
            }

            9 -> {
                val node = target as f0.g_2
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // When node.x is false, the body completes immediately with Unit.
                    if (node.x) {
                        var parent: f0.a_2?
                        if (!node.b.x) {
                            parent = null
                        } else {
                            parent = a.a_2.j(node, f0.g_2.A) as f0.a_2?
                            if (parent == null) {
                                parent = f0.h_2(node)
                            }
                        }
                        // When no parent is found, the body ends without suspending.
                        if (parent != null) {
                            val coordinates = x6.h_2.W(node)
                            val area = captured as l_2
                            label = 1
                            if (parent.c0(coordinates, area, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                }
                return Unit
            }

            10 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The invoke argument, saved in target by create, is handed as producer to the
                    // captured flow's a.
                    val producer = target as dc.s_2
                    val flow = captured as fc.e_2
                    label = 1
                    if (flow.a(producer, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            11 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The invoke argument is the collector passed to the captured flow's d, which
                    // is the reverse of case 12's roles.
                    val collector = target as ec.h_2
                    val flow = captured as fc.f_2
                    label = 1
                    if (flow.d(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            12 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The invoke argument is the item forwarded to the captured collector's j.
                    val item = target
                    val collector = captured as ec.h_2
                    label = 1
                    if (collector.j(item, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            13 -> {
                val state = label
                // The label is checked before the try block because both the first run and the
                // resume path share the try and its catch clauses.
                if (state != 0 && state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // On the first run a failure is rethrown outside try, so it escapes to the caller.
                // A failure delivered on resume is rethrown inside try and is mapped by the catch
                // clauses below.
                if (state == 0) {
                    result.throwOnFailure()
                }
                // outcome is either the unwrapped value of the Result the validation returned, or
                // a failure built from a caught exception. Timeouts, I/O errors and other
                // exceptions therefore become a failed Result, and only non-timeout cancellation
                // is rethrown.
                val outcome: Any? = try {
                    val validation: Any?
                    if (state != 0) {
                        result.throwOnFailure()
                        validation = result.value
                    } else {
                        val routerAddress = target as String
                        val validator = captured as RouterValidator
                        // The 15000L passed to bc.v1_2 matches the 15000 ms reported in the
                        // timeout log below; if one changes, the other should too.
                        val block = androidx.lifecycle.q_2(routerAddress, validator, null, 3)
                        label = 1
                        validation = bc.a0_2.t(bc.v1_2(15000L, this), block)
                        if (validation === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    (validation as Result<*>).value
                } catch (e: TimeoutCancellationException) {
                    // This catch must come before CancellationException, because
                    // TimeoutCancellationException is a subclass of it. Swapping the two would
                    // rethrow timeouts instead of returning a failure.
                    Timber.w("cpeconfig: " + "router validation timed out after 15000ms")
                    createFailure(e)
                } catch (e: CancellationException) {
                    // Any cancellation other than the timeout is logged and rethrown so that it
                    // keeps propagating through the caller.
                    Timber.d("cpeconfig: " + "router validation cancelled")
                    throw e
                } catch (e: IOException) {
                    // IOException is caught before the general Exception so that fetch errors get
                    // their own message. Both log with the exception attached.
                    val message = "error fetching router attributes: " + e.message
                    Timber.e(e, "cpeconfig: " + message)
                    createFailure(e)
                } catch (e: Exception) {
                    val message = "unexpected error fetching router attributes: " + e.message
                    Timber.e(e, "cpeconfig: " + message)
                    createFailure(e)
                }
                // The body's result is a Result boxing outcome, so a failure is returned as a
                // value and not thrown.
                return Result<Any?>(outcome)
            }

            14 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val pointerScope = target as v1.z_2
                    val fieldState = captured as l0.e0_2
                    // h0.m_2(fieldState, 1), the fallback f2_2.a and the pointer scope are
                    // combined in n_2, and the result is handed to bc.a0_2.d.
                    val handler = h0.m_2(fieldState, 1)
                    label = 1
                    val fallback: v1_2 = f2_2.a
                    if (bc.a0_2.d(n_2(pointerScope, fallback, handler, null, 1), this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            15 -> {
                val sheet = target as h2.d_2
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val animation = sheet.e
                    label = 1
                    // The call receives the negation of the current animation.b. For example, b =
                    // 120f passes -120f.
                    if (animation.b(0.0f - animation.b, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // This runs only after the call completes. The state value is set to false before
                // the captured Runnable runs, and a failure rethrown at resume skips both.
                sheet.c.a.setValue(false)
                (captured as Runnable).run()
                return Unit
            }

            16 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val pointerScope = target as v1.z_2
                    val owner = captured as i0.c_2
                    // i0.a_2 is built from the captured owner and passed together with the pointer
                    // scope to a.a_2.e.
                    val block = i0.a_2(owner, null)
                    label = 1
                    if (a.a_2.e(pointerScope, block, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            17 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.throwOnFailure()
                        // State 2 follows the flow collection below; resuming there throws
                        // KotlinNothingValueException after any failure is rethrown.
                        throw KotlinNothingValueException()
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val onFrame = j0.a_2.n
                    label = 1
                    // The first step awaits q0.d_2.C(context).p with a1.q_2(onFrame, 1), and only
                    // then reads the flow from target.
                    if (q0.d_2.C(context).p(a1.q_2(onFrame, 1), this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val flow = (target as j0.c_2).i()
                // When i() gives null, there is nothing to collect and the body ends with Unit.
                if (flow == null) {
                    return Unit
                }
                val owner = captured as j0.n_2
                val collector = h3_2(2, owner)
                label = 2
                ec.z_2.h(flow as ec.z_2, collector, this)
                return COROUTINE_SUSPENDED
            }

            18 -> {
                // Every exit from this body, whether a failure at state 2 or 3 or inside the loop,
                // calls cursor.b.h(0.0f) before rethrowing.
                val cursor = captured as j0.h_2
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            if (state != 3) {
                                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            }
                            try {
                                result.throwOnFailure()
                            } catch (e: Throwable) {
                                cursor.b.h(0.0f)
                                throw e
                            }
                        } else {
                            try {
                                result.throwOnFailure()
                                // Resuming at state 2 sets h(0.0f) and then waits with 500L at
                                // state 3. Resuming at state 3 without failure continues the loop
                                // at h(1.0f), so labels cycle 2, 3, 2, 3.
                                cursor.b.h(0.0f)
                                label = 3
                                if (bc.a0_2.e(500L, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            } catch (e: Throwable) {
                                cursor.b.h(0.0f)
                                throw e
                            }
                        }
                    } else {
                        result.throwOnFailure()
                    }
                } else {
                    result.throwOnFailure()
                    // When target holds a Job, its c(null) and then m(this) are called before the
                    // loop starts. A null target goes straight to the loop.
                    val previousJob = target as Job?
                    if (previousJob != null) {
                        label = 1
                        previousJob.c(null)
                        if (previousJob.m(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                try {
                    do {
                        // Each cycle calls h(1.0f), waits with 500L, calls h(0.0f), and waits with
                        // 500L again.
                        cursor.b.h(1.0f)
                        label = 2
                        if (bc.a0_2.e(500L, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        cursor.b.h(0.0f)
                        label = 3
                    } while (bc.a0_2.e(500L, this) !== COROUTINE_SUSPENDED)
                    return COROUTINE_SUSPENDED
                } catch (e: Throwable) {
                    cursor.b.h(0.0f)
                    throw e
                }
            }

            19 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    // Resuming at state 1 throws KotlinNothingValueException after rethrowing any
                    // failure.
                    throw KotlinNothingValueException()
                }
                result.throwOnFailure()
                val source = target as j0.o_2
                val owner = captured as n_2
                label = 1
                c2.e2_2.a(source, owner, this)
                return COROUTINE_SUSPENDED
            }

            20 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val pointerScope = target as v1.z_2
                    val callback = captured as ((Any?) -> Any?)
                    // The captured callback is wrapped in d4.v0_2(1, null, callback) and passed to
                    // the pointer scope's r0.
                    val block = d4.v0_2(1, null, callback)
                    label = 1
                    if (pointerScope.r0(block, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            21 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val pointerScope = target as v1.z_2
                    val owner = captured as h0.w0_2
                    label = 1
                    // fd.a_2 is built from the pointer scope in target and the captured owner,
                    // then handed to bc.a0_2.d.
                    if (bc.a0_2.d(fd.a_2(pointerScope, owner, null), this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            22 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val receiver = target as l4.r
                    val items = captured as List<*>
                    label = 1
                    // The captured list and the invoke argument are passed to k; its result is not
                    // used.
                    if (android.support.v4.media.session.a_2.k(items, receiver, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            23 -> {
                val actor = captured as a9.u0_2
                // remaining is shared through actor.o. Each message this loop handles uses up one
                // unit, and the body ends when the count reaches 0.
                val remaining = actor.o as AtomicInteger
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.throwOnFailure()
                    } else {
                        // The consumer was saved in target before receiving, so it is restored
                        // here to handle the received value. target is then cleared so it is not
                        // held across state 2.
                        val consumer = target as Function2<Any?, Any?, Any?>
                        result.throwOnFailure()
                        target = null
                        label = 2
                        if (consumer.invoke(result.value, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // For example, with remaining at 1 the decrement gives 0 and the body ends. If
                    // something raised it to 2 meanwhile, the decrement gives 1 and the loop
                    // receives another message.
                    if (remaining.decrementAndGet() == 0) {
                        return Unit
                    }
                } else {
                    result.throwOnFailure()
                    // The first run requires a positive count; 0 or less throws
                    // IllegalStateException("Check failed.") before anything is received.
                    if (remaining.get() <= 0) {
                        throw IllegalStateException("Check failed.")
                    }
                }
                do {
                    // Each pass calls bc.a0_2.f with the scope's j() result before receiving from
                    // the channel through u.
                    bc.a0_2.f((actor.b as CoroutineScope).j())
                    val consumer = actor.m as Function2<Any?, Any?, Any?>
                    val channel = actor.n as dc.e_2
                    target = consumer
                    label = 1
                    val message = channel.u(this)
                    if (message === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    target = null
                    label = 2
                    if (consumer.invoke(message, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } while (remaining.decrementAndGet() != 0)
                return Unit
            }

            24 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    // Resuming at state 1 ends the body with Unit after rethrowing any failure.
                    return Unit
                }
                result.throwOnFailure()
                val scope = target as CoroutineScope
                val owner = captured as m0.q_2
                val flow = owner.y.a
                // owner.y.a is collected with ec.e_2(owner, scope, 5), where the scope is the
                // invoke argument.
                val collector = ec.e_2(owner, scope, 5)
                label = 1
                ec.z_2.h(flow, collector, this)
                return COROUTINE_SUSPENDED
            }

            25 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The target's c is cast to x.c_2 and passed with 0.0f and the captured spec
                    // to x.c_2.c.
                    val animatable = (target as d0.q_2).c as x.c_2
                    val spec = captured as x.h_2
                    label = 1
                    if (x.c_2.c(animatable, 0.0f, spec, null, this, 12) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            26 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    return Unit
                }
                result.throwOnFailure()
                val flow = (target as b0.i).a
                val owner = captured as a1.w_2
                // The flow comes from target's a and the collector is h3_2(3, owner), using the
                // same builder as cases 5 and 17 with a different first argument.
                val collector = h3_2(3, owner)
                label = 1
                ec.z_2.h(flow, collector, this)
                return COROUTINE_SUSPENDED
            }

            27 -> {
                val state = label
                val updated: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    updated = result.value
                } else {
                    result.throwOnFailure()
                    // The invoke argument is handed to the wrapped block, and its result is what
                    // the body returns.
                    val preferences = target as o4.b_2
                    val transform = captured as SuspendLambda
                    label = 1
                    updated = (transform as Function2<Any?, Any?, Any?>).invoke(preferences, this)
                    if (updated === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The result must be an o4.b_2. Its b is set to true before it is returned,
                // whereas case 28 builds its copy with false.
                val frozen = updated as o4.b_2
                frozen.b.set(true)
                return frozen
            }

            28 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    val copy = target as o4.b_2
                    result.throwOnFailure()
                    // The copy created on the first run is kept in target, so the resumed path
                    // returns the same object.
                    return copy
                }
                result.throwOnFailure()
                // A new mutable map is built from an unmodifiable view of the input, so the
                // transform works on an independent copy and the input's map is left as it was.
                val map = Collections.unmodifiableMap((target as o4.b_2).a)
                val copy = o4.b_2(map.toMutableMap(), false)
                val transform = captured as aa.i
                target = copy
                label = 1
                val transformResult: Any? = transform.d(copy, this)
                // The copy is the result in both paths, so the value returned by transform.d is
                // only checked for COROUTINE_SUSPENDED.
                return if (transformResult === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else copy
            }

            else -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val flow = target as ec.g_2
                    val owner = captured as q0.d1_2
                    // This is reached for caseIndex 29, the value create gives any index outside 0
                    // to 28. The flow in target is collected with q0.z1_2(owner, 1).
                    val collector = q0.z1_2(owner, 1)
                    label = 1
                    if (flow.k(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
        }
    }
}
