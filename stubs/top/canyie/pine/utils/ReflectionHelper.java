package top.canyie.pine.utils;

import java.lang.reflect.Method;

/**
 * A stand-in for Pine's ReflectionHelper: getMethod finds a method declared by the class or the
 * nearest superclass, whatever its access, and makes it accessible.
 */
public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }
}
