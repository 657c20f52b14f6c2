/*
 * Carries an arbitrary Java object through a binder interface and recovers it on the other side.
 * wrap stores the object inside a new ObjectWrapper stub. unwrap returns that object directly when
 * it is handed the same wrapper. Otherwise it reflects over the class of the interface's binder
 * and reads that class's single non-synthetic declared field.
 */
package app.binder;

import android.os.IBinder;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.common.internal.Preconditions;

import java.lang.reflect.Field;

public final class ObjectWrapper extends RemoteInterface.Stub {
    private final Object wrapped;

    private ObjectWrapper(Object obj) {
        this.wrapped = obj;
    }

    public static Object unwrap(RemoteInterface remoteInterface) {
        if (remoteInterface instanceof ObjectWrapper) {
            return ((ObjectWrapper) remoteInterface).wrapped;
        }
        IBinder asBinder = remoteInterface.asBinder();
        Field[] declaredFields = asBinder.getClass().getDeclaredFields();
        Field field = null;
        int length = declaredFields.length;
        // the binder must hold exactly one non-synthetic field
        int nonSyntheticCount = 0;
        for (Field field2 : declaredFields) {
            if (!field2.isSynthetic()) {
                nonSyntheticCount++;
                field = field2;
            }
        }
        if (nonSyntheticCount != 1) {
            // The message gets the total declared field count with synthetic fields included, so a
            // class with one synthetic and two real fields reports 3.
            StringBuilder sb = new StringBuilder(Hd47efa63._se_v1("").intern());
            sb.append(length);
            throw new IllegalArgumentException(sb.toString());
        }
        Preconditions.checkNotNull(field);
        if (field.isAccessible()) {
            throw new IllegalArgumentException(Hd47efa63._se_v1("").intern());
        }
        field.setAccessible(true);
        // Both reflection failures surface as IllegalArgumentException, with the original
        // exception kept as its cause.
        try {
            return field.get(asBinder);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(Hd47efa63._se_v1("").intern(), e);
        } catch (IllegalAccessException e2) {
            throw new IllegalArgumentException(Hd47efa63._se_v1("").intern(), e2);
        }
    }

    public static RemoteInterface wrap(Object obj) {
        return new ObjectWrapper(obj);
    }
}
