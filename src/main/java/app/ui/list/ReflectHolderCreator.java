/*
 * Creates ItemHolder instances by reflection: create resolves one constructor of the holder class
 * for a fixed argument list, and createHolder calls it with those same argument objects every
 * time. For a non-static class with an enclosing class, the outer instance is put first in the
 * list.
 */
package app.ui.list;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

public class ReflectHolderCreator<T> implements HolderCreator<T> {

    public final Constructor<?> constructor;
    public Object[] constructorArgs;

    public ReflectHolderCreator(Constructor<?> ctor, Object[] args,
                                int layoutId) {
        constructor = ctor;
        constructorArgs = args;
    }

    public static <ItemDataType> ReflectHolderCreator<ItemDataType> create(Object parent, Class<?> holderClazz, int layoutId, Object... args) {
        if (holderClazz == null) {
            throw new IllegalArgumentException("ViewHolderClass is null.");
        }
        Class<?> clazz = holderClazz.getEnclosingClass();
        // 非静态内部类的构造函数需要外部类实例作为第一个参数
        boolean isInclass = clazz != null && !Modifier.isStatic(holderClazz.getModifiers());
        // Example: a non-static inner holder with args {5} gets newArgs {parent, 5}.
        int ctorSize = isInclass ? args.length + 1 : args.length;
        Object[] newArgs = new Object[ctorSize];
        int outerSize = 0;
        if (isInclass) {
            newArgs[0] = parent;
            outerSize = 1;
        }
        if (args.length > 0) {
            System.arraycopy(args, 0, newArgs, outerSize, args.length);
        }
        Class<?>[] types = new Class<?>[ctorSize];
        for (int i = 0; i < ctorSize; ++i) {
            // Parameter types are the arguments' runtime classes, so the exact lookup misses a
            // constructor that declares a supertype or a primitive; the compatible search then
            // takes over.
            types[i] = newArgs[i] == null ? null : newArgs[i].getClass();
        }
        Constructor<?> ctor = null;
        try {
            ctor = holderClazz.getDeclaredConstructor(types);
        } catch (NoSuchMethodException e) {
            // Example: args {5} give types {Integer}, which misses a constructor taking int;
            // findCompatibleConstructor accepts it through isCompatible.
            ctor = findCompatibleConstructor(holderClazz, newArgs);
        }
        if (ctor == null) {
            throw new IllegalArgumentException("ViewHolderClass can not be initiated");
        }
        return new ReflectHolderCreator<>(ctor, newArgs,
                layoutId);
    }

    private static Constructor<?> findCompatibleConstructor(Class<?> clazz, Object[] args) {
        // Returns the first declared constructor whose parameter count matches and whose every
        // parameter accepts the argument in the same slot.
        for (Constructor<?> c : clazz.getDeclaredConstructors()) {
            Class<?>[] params = c.getParameterTypes();
            if (params.length != args.length) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < params.length && match; ++i) {
                match = isCompatible(params[i], args[i]);
            }
            if (match) {
                return c;
            }
        }
        return null;
    }

    private static boolean isCompatible(Class<?> param, Object arg) {
        if (arg == null) {
            // A null argument fits any reference parameter but no primitive one.
            return !param.isPrimitive();
        }
        if (!param.isPrimitive()) {
            return param.isInstance(arg);
        }
        // A primitive parameter needs its exact wrapper type, so an Integer does not fit a long
        // parameter.
        return (param == int.class && arg instanceof Integer)
                || (param == long.class && arg instanceof Long)
                || (param == boolean.class && arg instanceof Boolean)
                || (param == float.class && arg instanceof Float)
                || (param == double.class && arg instanceof Double)
                || (param == short.class && arg instanceof Short)
                || (param == byte.class && arg instanceof Byte)
                || (param == char.class && arg instanceof Character);
    }

    @Override
    public ItemHolder<T> createHolder(int viewType) {
        Object obj = null;
        try {
            // Accessibility is switched on only around the call, letting private constructors run,
            // then switched back.
            boolean val = constructor.isAccessible();
            if (!val) {
                constructor.setAccessible(true);
            }
            obj = constructor.newInstance(constructorArgs);
            if (!val) {
                constructor.setAccessible(false);
            }
        } catch (Exception e) {
            // A reflective failure is printed and leaves obj null, which becomes the
            // IllegalArgumentException below.
            e.printStackTrace();
        }
        if (obj == null || !(obj instanceof ItemHolder<?>)) {
            throw new IllegalArgumentException("ViewHolderClass can not be initiated");
        }
        return (ItemHolder<T>) obj;
    }

}
