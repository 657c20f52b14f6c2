// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.reflecttools;

/** A reflective call that could not be made: no such class or method, or it threw. */
public class ReflectException extends RuntimeException {
    public ReflectException(Throwable cause) {
        super(cause);
    }
}
