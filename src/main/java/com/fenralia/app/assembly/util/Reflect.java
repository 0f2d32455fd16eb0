package com.fenralia.app.assembly.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Fluent reflection over an object or a class: fields are read and written and methods called
 * by name, looking up the class chain and past access modifiers. Failures throw
 * {@link ReflectException}.
 */
public class Reflect {

    /**
     * When a class is wrapped, this holds the Class itself, so get() returns the Class.
     */
    private final Object object;
    private final Class<?> type;
    private final boolean isClass;

    private Reflect(Class<?> type) {
        this.object = type;
        this.type = type;
        this.isClass = true;
    }

    private Reflect(Object object) {
        this.object = object;
        // A null object is typed as Object, so lookups find only Object's members.
        this.type = object == null ? Object.class : object.getClass();
        this.isClass = false;
    }

    public static Reflect on(String className) {
        try {
            // Class.forName also initialises the class, running its static blocks.
            return new Reflect(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    public static Reflect on(Class<?> clazz) {
        return new Reflect(clazz);
    }

    /**
     * The overload is chosen by the static type. A Class passed as an Object wraps the Class
     * instance, not the class it names.
     */
    public static Reflect on(Object object) {
        return new Reflect(object);
    }

    /** The wrapped object (or class). */
    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    /** The value of the named field. */
    public <T> T get(String name) {
        return field(name).get();
    }

    /** The named field's value, wrapped. */
    public Reflect field(String name) {
        try {
            Field field = findField(name);
            // When a class is wrapped, the field is read with a null target. An instance field
            // then throws, wrapped as ReflectException.
            return new Reflect(field.get(isClass ? null : object));
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /** Sets the named field (static ones through a class), final ones included. */
    public Reflect set(String name, Object value) {
        try {
            Field field = findField(name);
            // FINAL can be cleared only on runtimes that have this private field. Either way the
            // write is tried. A compile-time constant may already be copied into the code that
            // uses it, so such code still sees the old value.
            if (Modifier.isFinal(field.getModifiers())) {
                try {
                    Field modifiers = Field.class.getDeclaredField("modifiers");
                    modifiers.setAccessible(true);
                    modifiers.setInt(field, field.getModifiers() & ~Modifier.FINAL);
                } catch (NoSuchFieldException ignored) {
                    // newer runtimes: the accessible field may still be written
                }
            }
            // A value of the wrong type throws IllegalArgumentException, wrapped.
            field.set(isClass ? null : object, value);
            return this;
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /** Calls the named method with the arguments; its result is wrapped (the object for void). */
    public Reflect call(String name, Object... args) {
        // call(name, null) arrives here as a null array, so it calls the method with no arguments,
        // not one with a single null.
        if (args == null) args = new Object[0];
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            // The first method whose name and arguments fit wins, searching the subclass first.
            // getDeclaredMethods has no set order, so use callBest when overloads compete.
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && matches(method.getParameterTypes(), args)) {
                    try {
                        method.setAccessible(true);
                        // An exception thrown by the method itself arrives as
                        // InvocationTargetException inside the ReflectException.
                        Object result = method.invoke(isClass ? null : object, args);
                        // A void method returns this for chaining. A null result is wrapped as
                        // null.
                        return method.getReturnType() == void.class ? this : new Reflect(result);
                    } catch (Exception e) {
                        throw new ReflectException(e);
                    }
                }
            }
        }
        throw new ReflectException(new NoSuchMethodException(name + " on " + type.getName()));
    }

    /**
     * Like {@link #call}, but of all the overloads the arguments fit, the most specific one (its
     * parameter types assignable to every other fitting overload's) is called.
     */
    public Reflect callBest(String name, Object... args) {
        if (args == null) args = new Object[0];
        Method best = null;
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // Subclass methods come first, so an override is kept over the same signature seen
                // again in a superclass.
                if (method.getName().equals(name) && matches(method.getParameterTypes(), args)
                        && (best == null || moreSpecific(method.getParameterTypes(), best.getParameterTypes()))) {
                    best = method;
                }
            }
        }
        if (best == null) throw new ReflectException(new NoSuchMethodException(name + " on " + type.getName()));
        try {
            best.setAccessible(true);
            Object result = best.invoke(isClass ? null : object, args);
            return best.getReturnType() == void.class ? this : new Reflect(result);
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * True when every parameter of a is assignable to the one at the same place in b. For example,
     * (String) beats (Object). Overloads that cannot be ordered keep the first found.
     */
    private static boolean moreSpecific(Class<?>[] a, Class<?>[] b) {
        if (java.util.Arrays.equals(a, b)) return false; // an override seen again in a superclass
        for (int i = 0; i < a.length; i++) {
            // Primitives compare as their wrappers, so between int and Integer overloads the one
            // seen last wins.
            if (!wrap(b[i]).isAssignableFrom(wrap(a[i]))) return false;
        }
        return true;
    }

    /**
     * Takes the nearest declared field up the class chain, so a subclass field hides a superclass
     * one of the same name. Interfaces are not searched.
     */
    private Field findField(String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name + " on " + type.getName());
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null) {
                // null fits any reference parameter but no primitive one.
                if (types[i].isPrimitive()) return false;
            } else if (!wrap(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        // Only void is left at this point.
        return Void.class;
    }

    /** A reflective access that failed. */
    public static class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
