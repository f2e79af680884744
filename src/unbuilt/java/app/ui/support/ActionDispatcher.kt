/*
 * Runs one of several unrelated zero-argument actions, chosen by the integer `kind` fixed at
 * construction, on the `target` object, which each branch casts to the type it needs. Some
 * branches only return `target` or one of its fields, some build a value (a grouped map, an input
 * method manager, an input connection, a null array), and others run a side effect and return
 * `Unit` or `true`. Kinds 6, 11 and 17 call another `ActionDispatcher` held in `target` and cast
 * its result. The dispatcher keeps no state of its own between calls; everything lives in
 * `target`.
 */
package app.ui.support

import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.d1_2
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import q0.b1_2
import q0.h1_2
import q0.k1_2
import q0.r0_2
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope

/**
 * A `target` of the wrong type for its `kind` fails with ClassCastException inside `invoke`, and
 * any `kind` outside 0 to 21 runs the final else branch.
 */
class ActionDispatcher(val kind: Int, val target: Any) : Lambda<Any?>(0), () -> Any? {

    /**
     * `value` is ignored; the object always gets kind 8, which reads `g` from `source` viewed as
     * `j1.r`.
     */
    constructor(source: j1.j0_2, value: Long) : this(8, source)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val step = target as IndexedCounter
                val counter = step.counter
                // The counter moves only while it still equals this step's index, so a second call
                // does nothing: with index 3 and counter 3 the first call sets 4, and later calls
                // see 4 and skip.
                if (step.index == counter.g()) counter.h(counter.g() + 1)
                return Unit
            }
            1 -> {
                val m = (target as b1_2).a
                val n = u.x_2(m.size)

                var k0 = 0

                while (k0 < m.size) {
                    val entry = m[k0] as q0.k0_2
                    val key = entry.a
                    val value = entry.b

                    // Entries with a non-null `b` are keyed by a `q0.j0_2` built from `a` and `b`,
                    // and entries with a null `b` by `a` alone, so equal `a` values with different
                    // `b` land in separate groups.
                    var k = if (value != null) q0.j0_2(key, entry.b) else key
                    // A negative result means the key is absent, and its bitwise inverse is the
                    // free slot used below; for example -4 gives slot 3.
                    val index = n.d(k)
                    val absent = index < 0
                    val oldValue = if (absent) null else n.c[index]

                    var stored: Any = entry
                    // Grouping on duplicate keys: the first entry is stored alone, the second
                    // replaces it with the list [first, second], and each later entry is appended
                    // to that list.
                    if (oldValue != null) {
                        stored = if (oldValue is MutableList<*>) {
                            val values = oldValue as MutableList<Any?>
                            values.add(entry)
                            values
                        } else mutableListOf(oldValue, entry)
                    }

                    if (absent) {
                        val insertIndex = index.inv()
                        n.b[insertIndex] = k
                        n.c[insertIndex] = stored
                    }
                    else n.c[index] = stored

                    k0++
                }
                return r0_2(n)
            }
            2 -> {
                val k = target as k1_2
                var g: CancellableContinuation<Unit>? = null
                // The awaiter is taken and the shutdown state is checked under the lock `k.b`;
                // resuming with `Unit` happens after the lock is released.
                synchronized(k.b) {
                    g = k.x()
                    // Any state ordered at or below `ShuttingDown` cancels the caller, with `k.d`
                    // attached as the cause.
                    if ((k.r_2.value as h1_2) <= h1_2.ShuttingDown) {
                        throw CancellationException("Recomposer shutdown; frame clock awaiter will never resume").apply { initCause(k.d) }
                    }
                }
                (g as bc.g_2?)?.k(Unit)
                return Unit
            }
            3 -> {
                val holder = target as a6.d_2
                return (holder.m as View).context.getSystemService("input_method") as InputMethodManager
            }
            // Passing false for `fullEditor` gives the plain, non-editor form of the connection.
            4 -> return BaseInputConnection((target as q2.d0_2).a, false)
            5 -> return target as rd.m_2
            6 -> return (target as ActionDispatcher).invoke() as d1_2
            // Only the length of the target array is used; every slot of the result starts as
            // null.
            7 -> return arrayOfNulls<Any>((target as Array<ec.g_2>).size)
            8 -> return ((target as j1.j0_2) as j1.r).g
            9 -> {
                val owner = target as sc.o_2
                try {
                    // An IOException from this call is passed to `owner.c` instead of propagating;
                    // other exceptions still escape.
                    owner.H.j(2, false, 0)
                } catch (e: IOException) {
                    owner.c(e)
                }

                return Unit
            }
            10 -> return target as sd.k_2
            11 -> return (target as ActionDispatcher).invoke() as d1_2
            12 -> return (target as u1.d_2).c
            13 -> return (target as u1.g_2).r0()
            14 -> {
                val painter = target as u2.b_2
                // 9205357640488583168L is the sentinel "no size" value
                val booleanValue = (painter.n.value as i1.f_2).a != 9205357640488583168L && !i1.f_2.e((painter.n.value as i1.f_2).a)
                // When the size is the sentinel or `i1.f_2.e` holds for it, no value is produced
                // and the caller gets null.
                if (!booleanValue) return null
                val brush = painter.b
                val size = (painter.n.value as i1.f_2).a
                return brush.g
            }
            15 -> return target as v2.k_2
            16 -> return target as vd.i
            17 -> return (target as ActionDispatcher).invoke() as d1_2
            18 -> return x.d_2.g((target as CoroutineScope).j())
            19 -> {
                (target as y.i).E.a()
                // The result is always true once `E.a()` returns.
                return true
            }
            20 -> {
                val node: c1.n_2 = target as y.t_2
                val mode = h1.h_2.r
                // The search starts at `node.b`, checks `node`'s own chain first, and falls back
                // to the children only when that chain yields nothing.
                var current: c1.n_2? = node.b
                var pending: s0.d_2<c1.n_2>? = null
                var result = false
                // Depth-first search over nodes carrying the 0x400 mask bit:
                // first the node's own chain, then its attached children.
                outer@ while (true) {
                    if (current == null) {
                        val parent = node.b
                        // The child pass requires the node to be attached (`x` true); otherwise it
                        // throws before touching the stack.
                        if (!parent.x) {
                            throw IllegalStateException("visitChildren called on an unattached node")
                        }

                        // An explicit stack with room for 16 replaces recursion.
                        val stack = s0.d_2(arrayOfNulls<c1.n_2>(16))
                        val child = parent.q
                        if (child == null) {
                            x6.h_2.k(stack, parent)
                        } else {
                            stack.b(child)
                        }

                        children@ while (stack.n()) {
                            var visited: c1.n_2? = stack.p(stack.n - 1) as c1.n_2
                            // A node whose `o` lacks bit 0x400 is handed to `x6.h_2.k` with the
                            // stack and is not examined itself.
                            if ((visited!!.o and 0x400) == 0) {
                                x6.h_2.k(stack, visited)
                                continue@children
                            }
                            while (visited != null) {
                                // Only the first sibling along `q` that carries the bit is
                                // explored; the break below skips the remaining siblings.
                                if ((visited.n and 0x400) != 0) {
                                    var nested: s0.d_2<c1.n_2>? = null
                                    inner@ while (visited != null) {
                                        // The first `h1.s_2` reached decides the result: if
                                        // `r0().a` holds, it is `B(visited, 7)` when that is
                                        // non-null, otherwise false; if not, it is `i(visited, 7,
                                        // mode)`.
                                        if (visited is h1.s_2) {
                                            if (visited.r0().a) {
                                                val found = h1.d_2.B(visited, 7)
                                                if (found != null) {
                                                    result = found
                                                    break@outer
                                                }
                                                break@children
                                            }
                                            result = h1.d_2.i(visited, 7, mode)
                                            break@children
                                        }
                                        // For a `b2.j_2`, the `z` chain is scanned. With exactly
                                        // one marked child, the walk moves straight to it. With
                                        // children A (marked), B (unmarked) and C (marked), the
                                        // count reaches 2 at C, so A and C are pushed onto
                                        // `nested` and the next node comes from `x6.h_2.l`.
                                        if ((visited.n and 0x400) != 0 && visited is b2.j_2) {
                                            var pop = visited.z
                                            var onlyChildMask = 0
                                            while (pop != null) {
                                                if ((pop.n and 0x400) != 0) {
                                                    onlyChildMask++
                                                    if (onlyChildMask == 1) {
                                                        visited = pop
                                                    } else {
                                                        if (nested == null) nested = s0.d_2(arrayOfNulls<c1.n_2>(16))
                                                        if (visited != null) {
                                                            nested.b(visited)
                                                            visited = null
                                                        }
                                                        nested.b(pop)
                                                    }
                                                }
                                                pop = pop.q
                                            }
                                            if (onlyChildMask == 1) continue@inner
                                        }
                                        visited = x6.h_2.l(nested)
                                    }
                                    break
                                }
                                visited = visited.q
                            }
                        }
                        // After the child pass ends, the search stops with whatever `result`
                        // holds, false if no match was found.
                        break@outer
                    }

                    if (current !is h1.s_2) {
                        // On the node's own chain, `b2.j_2` delegates are expanded the same way,
                        // with `pending` as the stack.
                        if ((current.n and 0x400) != 0 && current is b2.j_2) {
                            var pop = current.z
                            var onlyChildMask = 0
                            while (pop != null) {
                                if ((pop.n and 0x400) != 0) {
                                    onlyChildMask++
                                    if (onlyChildMask == 1) {
                                        current = pop
                                    } else {
                                        if (pending == null) pending = s0.d_2(arrayOfNulls<c1.n_2>(16))
                                        if (current != null) {
                                            pending.b(current)
                                            current = null
                                        }
                                        pending.b(pop)
                                    }
                                }
                                pop = pop.q
                            }
                            if (onlyChildMask == 1) continue@outer
                        }
                        current = x6.h_2.l(pending)
                        continue@outer
                    }

                    // The same decision as in the child pass, applied to the first `h1.s_2` met on
                    // the node's own chain.
                    if (!current.r0().a) {
                        result = h1.d_2.i(current, 7, mode)
                        break@outer
                    }
                    val found = h1.d_2.B(current, 7)
                    // A null from `B` ends the search with `result` still false.
                    if (found == null) break@outer
                    result = found
                    break@outer
                }

                return result
            }
            21 -> {
                val holder = target as z0.b_2
                // An uninitialized `o` makes the call throw instead of passing null to `b`.
                return holder.b.b(holder, holder.o ?: throw IllegalArgumentException("Value should be initialized"))
            }
            else -> {
                val state = (target as z1.r0_2).a()
                val layoutNode = state.b
                val childCount = (layoutNode.p() as s0.a_2).b.n
                // If the stored count `y` differs from the node's current child count (for example
                // 3 against 5), every entry in `q` is marked with `d = true`, and `T(layoutNode,
                // false, 7)` runs unless `I.d` is already set.
                if (state.y != childCount) {
                    for (entry in state.q.entries) {
                        (entry.value as z1.q_2).d = true
                    }
                    if (!layoutNode.I.d) {
                        b2.d0_2.T(layoutNode, false, 7)
                    }
                }
                return Unit
            }
        }
    }
}
