/*
 * Always throws IllegalStateException. The Nothing return type lets a call sit wherever any value
 * is expected.
 */
package util

import apkmanager.stringen.v1.Hd47efa63
import java.util.concurrent.ConcurrentHashMap

private val cache = ConcurrentHashMap<Any, Any>()

fun branchNull(message: String = Hd47efa63._se_v1("").intern()): Nothing {
    throw IllegalStateException(message.toString())
}
