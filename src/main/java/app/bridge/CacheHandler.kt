/*
 * Handles one incoming message per call, with kind choosing the action. Kind 0 takes a Long
 * identifier from the argument list, calls owner.f(), then removes that key from owner.d. Any
 * other kind clears owner's four collections b, c, d and f. Both branches build a reply list and
 * pass it to reply.h: [null] on success, or a three-element error list when the work throws.
 */
package app.bridge

import android.util.Log

class CacheHandler(
    val owner: s_2,
    val kind: Int
) : b8.b_2 {
    override fun n(arg: Any?, reply: N4.a_2) {
        when (kind) {
            0 -> {
                val self = owner
                // arg must be a List whose first element is a Long. The cast runs outside the try,
                // so a wrong shape throws here and reply.h is never called.
                val identifierArg = (arg as List<*>)[0] as Long
                val result: List<Any?> =
                    try {
                        // f() runs before the removal, so if it throws, d keeps the identifier and
                        // the error list is sent instead.
                        self.f()
                        self.d.remove(identifierArg)
                        listOf(null)
                    } catch (exception: Throwable) {
                        // An o_2 supplies its own s, t and u fields in that order. Any other
                        // throwable becomes its simple class name, its toString text, and one
                        // string joining the cause and the stack trace.
                        if (exception is o_2) {
                            listOf(exception.s, exception.t, exception.u)
                        } else {
                            listOf(
                                    exception.javaClass.simpleName,
                                    exception.toString(),
                                    "Cause: " +
                                            exception.cause +
                                            ", Stacktrace: " +
                                            Log.getStackTraceString(
                                                exception,
                                            ),
                                )
                        }
                    }
                // reply.h is reached exactly once per message, on success or failure alike.
                reply.h(result)
            }

            else -> {
                val self = owner
                val result: List<Any?> =
                    try {
                        // The clears run in order b, c, d, f. If one throws, the earlier
                        // collections stay cleared and the later ones are left untouched.
                        self.b.clear()
                        self.c.clear()
                        self.d.clear()
                        self.f.clear()
                        listOf(null)
                    } catch (exception: Throwable) {
                        if (exception is o_2) {
                            listOf(exception.s, exception.t, exception.u)
                        } else {
                            listOf(
                                    exception.javaClass.simpleName,
                                    exception.toString(),
                                    "Cause: " +
                                            exception.cause +
                                            ", Stacktrace: " +
                                            Log.getStackTraceString(
                                                exception,
                                            ),
                                )
                        }
                    }
                reply.h(result)
            }
        }
    }
}
