/*
 * Static helpers that find fields, constructors and methods by name, parameter types or runtime
 * arguments, make them accessible, and then read, write, create or invoke through them. Field and
 * method lookups walk from the given class up through its superclasses, and both type matchers
 * treat a primitive and its wrapper as equal. Getters, setters, newInstance and getEnum usually
 * log a failure and return null or false, while the find methods throw MethodNotFoundException and
 * the Throwing variants rethrow the invoked code's own exception. recursiveToString dumps an
 * object graph field by field into a BoundedStringBuilder, tracks visited objects by identity so
 * that cycles end, and stops at a character limit.
 */
package com.ralralor.appcloner.classes.util;

import android.content.Context;
import android.net.Uri;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReflectionUtil {
    private static final String TAG = "ReflectionUtil";

    /**
     * Tries getField first, which finds public fields including inherited ones, then
     * getDeclaredField for this class's own fields of any access. Any failure, including a refused
     * setAccessible, moves the search to the superclass. Returns null once the chain ends at a
     * class with no superclass, such as Object.
     */
    public static Field getField(Class<?> clazz, String name) {
        try {
            Field field;
            try {
                field = clazz.getField(name);
            } catch (NoSuchFieldException e) {
                field = clazz.getDeclaredField(name);
            }
            field.setAccessible(true);
            return field;

        } catch (Throwable t) {
            Class<?> superclass = clazz.getSuperclass();
            if (superclass != null && !clazz.equals(superclass)) {
                return getField(superclass, name);
            }
        }

        return null;
    }

    /**
     * A null result means the field was null, the read failed and was logged, or the value itself
     * is null, and callers cannot tell these apart. The cast to T is unchecked, so a wrong T
     * surfaces as ClassCastException at the caller's assignment.
     */
    public static <T> T getFieldValue(Object obj, Field field) {
        if (field != null) {
            try {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                //noinspection unchecked
                return (T) field.get(obj);

            } catch (Throwable t) {
                Log.w(TAG, t);
            }
        }

        return null;
    }

    /**
     * Looks the field up on the runtime class of obj, so fields declared on its superclasses are
     * found too. A missing field is logged here, and the null Field then makes the delegate return
     * null.
     */
    public static <T> T getFieldValue(Object obj, String fieldName) {
        Class<?> clazz = obj.getClass();
        Field field = getField(clazz, fieldName);
        if (field == null) {
            Log.w(TAG, "java.lang.NoSuchFieldException: No field " + fieldName + " in class " + clazz);
        }
        return getFieldValue(obj, field);
    }

    /**
     * Reads with a null receiver, which Field.get accepts only for static fields; an instance
     * field fails with NullPointerException, which is logged, and null is returned.
     */
    public static <T> T getStaticFieldValue(Class<?> clazz, Field field) {
        if (field != null) {
            try {
                //noinspection unchecked
                return (T) field.get(null);

            } catch (Throwable t) {
                Log.w(TAG, t);
            }
        }

        return null;
    }

    public static <T> T getStaticFieldValue(Class<?> clazz, String fieldName) {
        Field field = getField(clazz, fieldName);
        if (field == null) {
            Log.w(TAG, "java.lang.NoSuchFieldException: No field " + fieldName + " in class " + clazz);
        }
        return getStaticFieldValue(clazz, field);
    }

    /**
     * Class.forName also initializes the class, running its static initializers, before the field
     * is read; an unknown class name is logged and yields null.
     */
    public static <T> T getStaticFieldValue(String className, String fieldName) {
        try {
            Class<?> clazz = Class.forName(className);
            return getStaticFieldValue(clazz, fieldName);

        } catch (Throwable t) {
            Log.w(TAG, t);
        }

        return null;
    }

    /**
     * Returns true only if the value was written; a missing field is logged, and the null Field
     * makes the delegate return false.
     */
    public static boolean setFieldValue(Object obj, String fieldName, Object value) {
        Class<?> clazz = obj.getClass();
        Field field = getField(clazz, fieldName);
        if (field == null) {
            Log.w(TAG, "java.lang.NoSuchFieldException: No field " + fieldName + " in class " + clazz);
        }
        return setFieldValue(obj, field, value);
    }

    /**
     * Passes null as the receiver, so the named field must be static for the write to succeed.
     */
    public static boolean setStaticFieldValue(Class<?> clazz, String fieldName, Object value) {
        Field field = getField(clazz, fieldName);
        if (field == null) {
            Log.w(TAG, "java.lang.NoSuchFieldException: No field " + fieldName + " in class " + clazz);
        }
        return setFieldValue(null, field, value);
    }

    /**
     * Only ClassNotFoundException is caught here, so other errors raised while loading or
     * initializing the class reach the caller.
     */
    public static boolean setStaticFieldValue(String className, String fieldName, Object value) {
        try {
            Class<?> clazz = Class.forName(className);
            Field field = getField(clazz, fieldName);
            if (field == null) {
                Log.w(TAG, "java.lang.NoSuchFieldException: No field " + fieldName + " in class " + clazz);
            }
            return setFieldValue(null, field, value);

        } catch (ClassNotFoundException e) {
            Log.w(TAG, e.toString());
        }

        return false;
    }

    /**
     * A Field passed in directly is not made accessible here, so a private one not obtained
     * through getField fails with IllegalAccessException, which is logged, and false is returned.
     */
    public static boolean setFieldValue(Object obj, Field field, Object value) {
        if (field != null) {
            try {
                Class<?> type = field.getType();
                // A String assigned to an enum field is converted by constant name: "RED" on a
                // field whose enum has a RED constant stores that constant, while an unknown name
                // throws IllegalArgumentException and the method returns false.
                if (type.isEnum() && (value instanceof String)) {
                    value = Enum.valueOf((Class<? extends Enum>) type, (String) value);
                }

                // Field.set unboxes wrappers for primitive fields, so an Integer can be written to
                // an int field; a mismatched type throws, is logged, and gives false.
                field.set(obj, value);
                return true;

            } catch (Throwable t) {
                Log.w(TAG, t);
            }
        }

        return false;
    }

    /**
     * With no arguments, the class's no-argument constructor is used. Otherwise public
     * constructors are tried before declared ones, and the first whose parameters accept the
     * arguments by checkArgs is invoked. Every failure, including an exception thrown by the
     * constructor, is logged and gives null.
     */
    public static <T> T newInstance(Class<T> clazz, Object... args) {
        try {
            if (args.length == 0) {
                try {
                    // Class.newInstance throws IllegalAccessException for a non-public
                    // constructor; the fallback reaches a private no-argument constructor by
                    // making it accessible.
                    return clazz.newInstance();
                } catch (IllegalAccessException e) {
                    Constructor<T> constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    return constructor.newInstance();
                }

            } else {
                // A null argument matches every reference parameter, so several constructors may
                // fit. The first one in the array returned by reflection wins, and the Java API
                // does not specify that order.
                for (Constructor<?> constructor : clazz.getConstructors()) {
                    if (checkArgs(constructor.getParameterTypes(), args)) {
                        return (T) constructor.newInstance(args);
                    }
                }

                // A public constructor that matched would already have been used above, so a match
                // found here is non-public, and it is made accessible before it is called.
                Constructor<?>[] constructors = clazz.getDeclaredConstructors();
                for (Constructor<?> constructor : constructors) {
                    if (checkArgs(constructor.getParameterTypes(), args)) {
                        constructor.setAccessible(true);
                        return (T) constructor.newInstance(args);
                    }
                }
            }

        } catch (Throwable t) {
            Log.w(TAG, t);
        }

        return null;
    }

    /**
     * Class.forName initializes the named class; the unchecked cast to Class<T> means a wrong T
     * only fails at the caller's assignment.
     */
    public static <T> T newInstance(String className, Object... args) {
        try {
            return newInstance((Class<T>) Class.forName(className), args);

        } catch (Throwable t) {
            Log.w(TAG, t);
        }

        return null;
    }

    /**
     * Resolves the method from the runtime class of obj and the runtime types of args. A failed
     * lookup throws MethodNotFoundException to the caller, while a failure during the call is
     * logged and returns null.
     */
    public static <T> T invokeMethod(Object obj, String methodName, Object... args) {
        return invokeMethod(obj, findMethodByArguments(obj.getClass(), methodName, args), args);
    }

    /**
     * A null receiver only works when the method found is static; for an instance method, invoke
     * throws, the error is logged, and null is returned.
     */
    public static <T> T invokeStaticMethod(Class<?> clazz, String methodName, Object... args) {
        return invokeMethod(null, findMethodByArguments(clazz, methodName, args), args);
    }

    /**
     * Only the class-loading failure is caught here; MethodNotFoundException from the lookup still
     * propagates.
     */
    public static <T> T invokeStaticMethod(String className, String methodName, Object... args) {
        try {
            Class<?> clazz = Class.forName(className);
            return invokeMethod(null, findMethodByArguments(clazz, methodName, args), args);

        } catch (ClassNotFoundException e) {
            Log.w(TAG, e.toString());
        }

        return null;
    }

    /**
     * Catches everything invoke throws, including InvocationTargetException wrapping the target's
     * own exception. The caller therefore only sees null, which is also what a void method
     * returns.
     */
    private static <T> T invokeMethod(Object obj, Method method, Object... args) {
        try {
            return (T) method.invoke(obj, args);

        } catch (Throwable t) {
            Log.w(TAG, t);
        }

        return null;
    }

    /**
     * Same lookup as invokeMethod, but failures during the call reach the caller instead of
     * becoming null.
     */
    public static <T> T invokeMethodThrowing(Object obj, String methodName, Object... args) throws Throwable {
        return invokeMethodThrowing(obj, findMethodByArguments(obj.getClass(), methodName, args), args);
    }

    public static <T> T invokeStaticMethodThrowing(Class<?> clazz, String methodName, Object... args) throws Throwable {
        return invokeMethodThrowing(null, findMethodByArguments(clazz, methodName, args), args);
    }

    public static <T> T invokeStaticMethodThrowing(String className, String methodName, Object... args) throws Throwable {
        return invokeMethodThrowing(null, findMethodByArguments(Class.forName(className), methodName, args), args);
    }

    private static <T> T invokeMethodThrowing(Object obj, Method method, Object... args) throws Throwable {
        try {
            return (T) method.invoke(obj, args);

        } catch (Throwable t) {
            Log.w(TAG, t);
            // invoke wraps any exception thrown inside the called method in
            // InvocationTargetException; rethrowing its cause hands the caller the original
            // exception, for example an IOException from the method rather than the wrapper.
            if (t instanceof InvocationTargetException) {
                Throwable targetException = t.getCause();
                if(targetException != null) {
                    throw targetException;
                }
            }
            // Reflection failures themselves, such as IllegalAccessException or
            // IllegalArgumentException for mismatched arguments, are rethrown unchanged.
            throw t;
        }
    }

    /**
     * Matches with checkTypes, where a null entry in parameterTypes is a wildcard and every other
     * type must be equal, apart from primitive/wrapper pairs, rather than merely assignable.
     * Superclasses are not searched, since constructors are not inherited; with no match,
     * MethodNotFoundException is thrown.
     */
    public static Constructor<?> findConstructorByParameterTypes(Class<?> clazz, Class<?>... parameterTypes) {
        for (Constructor<?> constructor : clazz.getConstructors()) {
            if (checkTypes(constructor.getParameterTypes(), parameterTypes)) {
                constructor.setAccessible(true);
                return constructor;
            }
        }

        for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            if (checkTypes(constructor.getParameterTypes(), parameterTypes)) {
                constructor.setAccessible(true);
                return constructor;
            }
        }

        throw new MethodNotFoundException("Failed to find constructor; parameterTypes: " + Arrays.toString(parameterTypes));
    }

    public static Constructor<?> findConstructorByParameterTypes(String className, Class<?>... parameterTypes) throws ClassNotFoundException {
        return findConstructorByParameterTypes(Class.forName(className), parameterTypes);
    }

    /*
     * Finds the first public constructor of the given class, or else the first declared one.
     */
    public static Constructor<?> findFirstConstructor(String className) throws ClassNotFoundException {
        return findFirstConstructor(Class.forName(className));
    }

    /*
     * Finds the first public constructor of the given class, or else the first declared one.
     */
    public static Constructor<?> findFirstConstructor(Class<?> clazz) {
        Constructor<?>[] constructors = clazz.getConstructors();
        if (constructors.length > 0) {
            // The Java API leaves the order of the reflected constructor array unspecified, so
            // with several constructors this code does not fix which one is first.
            Constructor<?> constructor = constructors[0];
            constructor.setAccessible(true);
            return constructor;
        }

        constructors = clazz.getDeclaredConstructors();
        if (constructors.length > 0) {
            Constructor<?> constructor = constructors[0];
            constructor.setAccessible(true);
            return constructor;
        }

        // Only reached for classes with no constructors at all, such as interfaces, primitive
        // types and array types.
        throw new MethodNotFoundException("Failed to find constructor");
    }

    /**
     * A null methodName matches any name, so the search then returns the first method with fitting
     * parameter types. Public methods, including inherited ones, are checked before this class's
     * declared methods of any access. The search then repeats on the superclass, which is how a
     * private method of an ancestor is reached.
     */
    public static Method findMethodByParameterTypes(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        for (Method method : clazz.getMethods()) {
            if ((methodName == null || method.getName().equals(methodName))
                    && checkTypes(method.getParameterTypes(), parameterTypes)) {
                method.setAccessible(true);
                return method;
            }
        }

        for (Method method : clazz.getDeclaredMethods()) {
            if ((methodName == null || method.getName().equals(methodName))
                    && checkTypes(method.getParameterTypes(), parameterTypes)) {
                method.setAccessible(true);
                return method;
            }
        }

        Class<?> superclass = clazz.getSuperclass();
        if (superclass != null && !clazz.equals(superclass)) {
            return findMethodByParameterTypes(superclass, methodName, parameterTypes);
        }

        // Reached at the top of the hierarchy, once no class in the chain had a match.
        throw new MethodNotFoundException("Failed to find method; name: " + methodName +
                ", parameterTypes: " + Arrays.toString(parameterTypes));
    }

    public static Method findMethodByParameterTypes(String className, String methodName, Class<?>... parameterTypes) throws ClassNotFoundException {
        return findMethodByParameterTypes(Class.forName(className), methodName, parameterTypes);
    }

    /**
     * Example: a method declared (int, String) matches expected {Integer.class, null}, since int
     * pairs with Integer and null is a wildcard. It does not match {long.class, null}, because no
     * widening is applied.
     */
    private static boolean checkTypes(Class<?>[] types, Class<?>[] expectedTypes) {
        if (types.length != expectedTypes.length) {
            return false;
        }

        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            Class<?> expectedType = expectedTypes[i];
            if (!checkType(type, expectedType)) {
                return false;
            }
        }

        return true;
    }

    /**
     * The boxing table lets callers pass wrapper classes for primitive parameters and the reverse.
     * Every other type must be identical, so a parameter of type Object does not match an expected
     * String.
     */
    private static boolean checkType(Class<?> type, Class<?> expectedType) {
        if (expectedType == null) {
            return true;
        }

        if (type == byte.class && expectedType == Byte.class
                || type == Byte.class && expectedType == byte.class

                || type == short.class && expectedType == Short.class
                || type == Short.class && expectedType == short.class

                || type == int.class && expectedType == Integer.class
                || type == Integer.class && expectedType == int.class

                || type == long.class && expectedType == Long.class
                || type == Long.class && expectedType == long.class

                || type == float.class && expectedType == Float.class
                || type == Float.class && expectedType == float.class

                || type == double.class && expectedType == Double.class
                || type == Double.class && expectedType == double.class

                || type == boolean.class && expectedType == Boolean.class
                || type == Boolean.class && expectedType == boolean.class

                || type == char.class && expectedType == Character.class
                || type == Character.class && expectedType == char.class) {

            return true;
        }

        return type.equals(expectedType);
    }

    /**
     * Same search order as findMethodByParameterTypes, but candidates are matched against runtime
     * argument values with checkArgs. A null methodName matches nothing here, because it is
     * compared with equals, so it ends in MethodNotFoundException.
     */
    public static Method findMethodByArguments(Class<?> clazz, String methodName, Object... arguments) {
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(methodName)
                    && checkArgs(method.getParameterTypes(), arguments)) {
                method.setAccessible(true);
                return method;
            }
        }

        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals(methodName)
                    && checkArgs(method.getParameterTypes(), arguments)) {
                method.setAccessible(true);
                return method;
            }
        }

        Class<?> superclass = clazz.getSuperclass();
        if (superclass != null && !clazz.equals(superclass)) {
            return findMethodByArguments(superclass, methodName, arguments);
        }

        throw new MethodNotFoundException("Failed to find method; name: " + methodName +
                ", arguments: " + Arrays.toString(arguments));
    }

    public static Method findMethodByArguments(String className, String methodName, Object... arguments) throws ClassNotFoundException {
        return findMethodByArguments(Class.forName(className), methodName, arguments);
    }

    /**
     * Arguments are checked position by position, and the argument count must equal the parameter
     * count exactly.
     */
    private static boolean checkArgs(Class<?>[] parameterTypes, Object[] arguments) {
        if (parameterTypes.length != arguments.length) {
            return false;
        }

        for (int i = 0; i < parameterTypes.length; i++) {
            Class<?> parameterType = parameterTypes[i];
            Object argument = arguments[i];
            if (!checkArg(parameterType, argument)) {
                return false;
            }
        }

        return true;
    }

    /**
     * A null argument matches any parameter, including a primitive one. Otherwise an Integer
     * argument matches an int or Integer parameter through the table, and a reference parameter
     * accepts any subtype by isAssignableFrom, so Object accepts a String. An Integer does not
     * match a long parameter, since no widening is done.
     */
    private static boolean checkArg(Class<?> parameterType, Object argument) {
        if (argument == null) {
            return true;
        }

        Class<?> argumentType = argument.getClass();

        if (parameterType == byte.class && argumentType == Byte.class
                || parameterType == Byte.class && argumentType == byte.class

                || parameterType == short.class && argumentType == Short.class
                || parameterType == Short.class && argumentType == short.class

                || parameterType == int.class && argumentType == Integer.class
                || parameterType == Integer.class && argumentType == int.class

                || parameterType == long.class && argumentType == Long.class
                || parameterType == Long.class && argumentType == long.class

                || parameterType == float.class && argumentType == Float.class
                || parameterType == Float.class && argumentType == float.class

                || parameterType == double.class && argumentType == Double.class
                || parameterType == Double.class && argumentType == double.class

                || parameterType == boolean.class && argumentType == Boolean.class
                || parameterType == Boolean.class && argumentType == boolean.class

                || parameterType == char.class && argumentType == Character.class
                || parameterType == Character.class && argumentType == char.class) {

            return true;
        }

        return parameterType.isAssignableFrom(argumentType);
    }

    public static Method findFirstMethodByName(String className, String methodName) throws ClassNotFoundException {
        return findFirstMethodByName(Class.forName(className), methodName);
    }

    // also includes declared methods
    public static Method findFirstMethodByName(Class<?> clazz, String methodName) {
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals(methodName)) {
                method.setAccessible(true);
                return method;
            }
        }

        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(methodName)) {
                method.setAccessible(true);
                return method;
            }
        }

        Class<?> superclass = clazz.getSuperclass();
        if (superclass != null && !clazz.equals(superclass)) {
            return findFirstMethodByName(superclass, methodName);
        }

        throw new MethodNotFoundException("Failed to find method; name: " + methodName);
    }

    /**
     * Returns null, after logging, when the class is missing, is not an enum, or has no constant
     * with that name. The cast is unchecked, so a non-enum class is only detected when
     * Enum.valueOf rejects it.
     */
    public static <T extends Enum<T>> T getEnum(String className, String valueName) {
        try {
            //noinspection unchecked
            Class<T> clazz = (Class<T>) Class.forName(className);
            return Enum.valueOf(clazz, valueName);

        } catch (Throwable t) {
            Log.w(TAG, t);
        }

        return null;
    }

    /**
     * Copies any array, primitive or not, into an Object[]; Array.get boxes primitive elements, so
     * an int[] {1, 2} becomes Integer 1 and Integer 2. A null input returns null, and a non-array
     * makes Array.getLength throw IllegalArgumentException, which is not caught.
     */
    public static Object[] unpack(Object arrayObj) {
        if (arrayObj == null) {
            return null;
        }

        int length = Array.getLength(arrayObj);
        Object[] result = new Object[length];
        for (int i = 0; i < length; i++) {
            Object obj = Array.get(arrayObj, i);
            result[i] = obj;
        }

        return result;
    }

    public static String recursiveToString(Object obj) {
        return recursiveToString(obj, 1024 * 1024 /* 1M characters */);
    }

    /**
     * maxLength must be positive; otherwise the BoundedStringBuilder constructor throws
     * IllegalArgumentException before the try, and it reaches the caller. When the cap is hit, the
     * append that would cross it throws without writing anything, so the result ends at the last
     * append that fit, possibly mid-line.
     */
    public static String recursiveToString(Object obj, int maxLength) {
        BoundedStringBuilder builder = new BoundedStringBuilder(maxLength);
        try {
            // The visited set compares by identity, not equals. Two distinct but equal objects are
            // both expanded, and equals or hashCode implementations that misbehave or recurse do
            // not disturb cycle detection.
            Set<Object> handledObjects = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
            // The empty StringBuilder is the indentation of the top level, and each nested level
            // adds two spaces.
            recursiveToString(new StringBuilder(), obj, builder, handledObjects);

        } catch (IllegalStateException e) {
            // maximum length reached; return what has been collected so far
        }

        return builder.toString();
    }

    /**
     * Writes one entry for obj. Simple values and arrays take one line, repeats appear as
     * <Class@hash>, and framework objects as Class@hash=toString. Other objects appear as
     * Class@hash={ followed by one indented line per declared field and a closing brace at the
     * current indent.
     */
    private static void recursiveToString(StringBuilder nestDepth, Object obj, BoundedStringBuilder builder, Set<Object> handledObjects) {
        if (obj == null) {
            builder.append("null\n");
            return;
        }

        Class<?> clazz = obj.getClass();

        // Any throwable from this block, including the length-limit IllegalStateException or a
        // decoding error, is swallowed, and obj then falls through to the generic handling below.
        try {
            // handle simple types
            if (obj instanceof String
                    || obj instanceof Number
                    || obj instanceof Boolean
                    || obj instanceof List
                    || obj instanceof Map
                    || obj instanceof URL
                    || obj instanceof URI
                    || obj instanceof Uri) {
                // Values of these types, including whole List and Map instances, are printed with
                // their own toString on one line; their contents are not expanded or recorded in
                // the visited set.
                builder.append(obj).append('\n');
                return;
            }

            // handle arrays
            if (clazz.isArray()) {
                // Primitive arrays are printed by value, and an Object array uses each element's
                // toString without recursion.
                if (byte[].class.equals(clazz)) {
                    // byte[] is decoded as UTF-8 text rather than listed as numbers, so {104, 105}
                    // prints as hi.
                    builder.append(new String((byte[]) obj, "UTF-8")).append('\n');

                } else if (char[].class.equals(clazz)) {
                    builder.append(Arrays.toString((char[]) obj)).append('\n');

                } else if (short[].class.equals(clazz)) {
                    builder.append(Arrays.toString((short[]) obj)).append('\n');

                } else if (int[].class.equals(clazz)) {
                    builder.append(Arrays.toString((int[]) obj)).append('\n');

                } else if (long[].class.equals(clazz)) {
                    builder.append(Arrays.toString((long[]) obj)).append('\n');

                } else if (float[].class.equals(clazz)) {
                    builder.append(Arrays.toString((float[]) obj)).append('\n');

                } else if (double[].class.equals(clazz)) {
                    builder.append(Arrays.toString((double[]) obj)).append('\n');

                } else if (boolean[].class.equals(clazz)) {
                    builder.append(Arrays.toString((boolean[]) obj)).append('\n');

                } else {
                    // Every remaining array type holds references, multi-dimensional primitive
                    // arrays included, so this cast to Object[] holds.
                    builder.append(Arrays.toString((Object[]) obj)).append('\n');
                }

                return;
            }

        } catch (Throwable t) {
            // ignore
        }

        // object has already been handled
        if (handledObjects.contains(obj)) {
            // A repeated object is printed only as its identity in angle brackets, which stops
            // cycles such as two objects that refer to each other.
            builder.append('<');
            objectToString(obj, builder);
            builder.append(">\n");
            return;
        }
        // Recorded before its fields are visited, so a field leading back to obj is caught by the
        // check above.
        handledObjects.add(obj);

        objectToString(obj, builder);

        // don't recurse into framework classes
        Package pkg = clazz.getPackage();
        // A class without package information gets an empty name, which matches no prefix, so its
        // object is expanded unless it is a Context.
        String packageName = pkg == null ? "" : pkg.getName();
        // Objects in these packages are printed with their own toString after = instead of having
        // their fields walked.
        if (shouldNotRecurse(obj, packageName)) {
            builder.append('=');
            builder.append(obj);
            builder.append('\n');
            return;
        }

        builder.append("={");
        builder.append('\n');

        // A fresh copy per level leaves the caller's indentation unchanged for its own closing
        // brace.
        StringBuilder nestDepth2 = new StringBuilder(nestDepth);
        nestDepth2.append("  ");

        // Only fields declared by this exact class are listed, static ones included; fields
        // inherited from superclasses are not shown.
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);

            builder.append(nestDepth2);
            builder.append(field.getName());
            builder.append('=');

            try {
                Object fieldValue = field.get(obj);

                // self reference
                if (fieldValue == obj) {
                    builder.append("(this)\n");
                } else {
                    recursiveToString(nestDepth2, fieldValue, builder, handledObjects);
                }

            } catch (Throwable t) {
                builder.append("? (");
                builder.append(t.getMessage());
                builder.append(')');
            }
        }

        builder.append(nestDepth);
        builder.append("}\n");
    }

    /**
     * Context objects are never expanded, whatever their package.
     */
    private static boolean shouldNotRecurse(Object obj, String packageName) {
        return obj instanceof Context
                // common packages to ignore
                || packageName.equals("sun.misc")
                || packageName.startsWith("libcore.")
                || packageName.startsWith("java.")
                || packageName.startsWith("javax.")
                || packageName.startsWith("android.")
                || packageName.startsWith("androidx.")
                || packageName.startsWith("kotlin.")
                || packageName.startsWith("kotlinx.")
                || packageName.startsWith("com.android.")
                // includes Hilt: dagger.hilt.android.internal.managers.ActivityComponentManager
                || packageName.startsWith("dagger.")
                ;
    }

    /**
     * Uses the identity hash instead of hashCode, so an overridden hashCode or toString does not
     * change the output, for example java.util.ArrayList@1f.
     */
    private static void objectToString(Object obj, BoundedStringBuilder builder) {
        builder.append(obj.getClass().getName());
        builder.append('@');
        builder.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    /**
     * Unchecked, so the find methods can throw it without declaring it, and invokeMethod callers
     * receive it without a throws clause.
     */
    public static class MethodNotFoundException extends RuntimeException {
        public MethodNotFoundException(String message) {
            super(message);
        }
    }
}
