/*
 * Loads a cipher class and an IV-spec class by reflection from names stored as Base64. Static
 * helpers then create a cipher, build an IV spec, initialise the cipher and run a single-shot
 * doFinal. Callers use them in that order: getCipherInstance, newIvParameterSpec,
 * initCipherWithParams, then doFinal. The cipher is passed between them as a plain Object.
 */
package cn.jiguang.verifysdk.net;

import android.util.Base64;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

/**
 * @Description: 混淆加密类名
 */
public class CipherReflector {
    private static String cipherClassName = new String(Base64.decode("amF2YXguY3J5cHRvLkNpcGhlcg==", Base64.NO_WRAP));
    private static String ivSpecClassName = new String(Base64.decode("amF2YXguY3J5cHRvLnNwZWMuSXZQYXJhbWV0ZXJTcGVj", Base64.NO_WRAP));

    private static Class<?> cipherClass;
    private static Class<?> ivSpecClass;

    static {
        // If a class is missing, the exception is only printed and that field stays null, so every
        // later helper that uses it throws NullPointerException to its caller.
        try {
            cipherClass = Class.forName(cipherClassName);
            ivSpecClass = Class.forName(ivSpecClassName);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Invokes the static getInstance(String); the receiver argument is ignored for static methods,
     * so passing the class object works.
     */
    public static final Object getCipherInstance(String cipher) throws Throwable {
        Method method = cipherClass.getDeclaredMethod("getInstance", String.class);
        return method.invoke(cipherClass, cipher);
    }

    /**
     * Uses the public constructor that takes a byte[], with ivBytes as its single argument.
     */
    public static final Object newIvParameterSpec(byte[] ivBytes) throws Throwable {
        Constructor<?> constructor = ivSpecClass.getConstructor(byte[].class);
        return constructor.newInstance(new Object[]{ivBytes});
    }

    public static final void initCipher(Object object, int opmode, Key key) throws Throwable {
        Method method = cipherClass.getDeclaredMethod("init", int.class, Key.class);
        method.invoke(object, opmode, key);
    }

    public static final void initCipherWithParams(Object object, int opmode, Key key, Object ivParameterSpec) throws Throwable {
        // Resolves the three-argument init overload whose last parameter is
        // AlgorithmParameterSpec; an argument of another type makes invoke throw
        // IllegalArgumentException.
        Method method = cipherClass.getDeclaredMethod("init", int.class, Key.class, AlgorithmParameterSpec.class);

        method.invoke(object, opmode, key, ivParameterSpec);
    }

    public static final byte[] doFinal(Object cipher, final byte[] data) throws Throwable {
        Method method = cipherClass.getDeclaredMethod("doFinal", byte[].class);
        // Wrapping data in Object[] makes the array the one argument; the method is looked up
        // again on every call, and errors from the cipher arrive wrapped in
        // InvocationTargetException.
        return (byte[]) method.invoke(cipher, new Object[]{data});
    }


}
