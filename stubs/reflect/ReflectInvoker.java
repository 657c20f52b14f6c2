// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package reflect;

import com.tencent.tpns.reflecttools.ReflectException;

import java.lang.reflect.Method;

/** Calls a static method of a class named at run time: on(class).call(method).get() gives its result. */
public final class ReflectInvoker {
    private final Class<?> type;
    private final Object result;

    private ReflectInvoker(Class<?> type, Object result) {
        this.type = type;
        this.result = result;
    }

    public static ReflectInvoker on(String className) {
        try {
            return new ReflectInvoker(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    public ReflectInvoker call(String method) {
        return callWithArgs(method);
    }

    public ReflectInvoker callWithArgs(String name, Object... args) {
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                try {
                    method.setAccessible(true);
                    return new ReflectInvoker(type, method.invoke(null, args));
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    throw new ReflectException(e);
                }
            }
        }
        throw new ReflectException(new NoSuchMethodException(type.getName() + "." + name));
    }

    public Object get() {
        return result;
    }
}
