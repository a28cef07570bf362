/* Stand-in for RxCache (not served): working replacement, a file-backed cache, written from its callers in this project. */
package io.rx_cache2.internal;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.ProviderKey;
import io.victoralbertos.jolyglot.JolyglotGenerics;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Makes an interface of providers. Each provider method takes the Observable that loads its data
 * and an EvictProvider or DynamicKey, and returns an Observable of the same data: read from the
 * cache file while it is younger than the method's LifeCache, else loaded and written to it.
 */
public final class RxCache {
    private final File cacheDirectory;
    private final JolyglotGenerics jolyglot;

    private RxCache(File cacheDirectory, JolyglotGenerics jolyglot) {
        this.cacheDirectory = cacheDirectory;
        this.jolyglot = jolyglot;
    }

    public static class Builder {
        public RxCache persistence(File cacheDirectory, JolyglotGenerics jolyglot) {
            return new RxCache(cacheDirectory, jolyglot);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                    return provide(method, args == null ? new Object[0] : args);
                });
    }

    private Observable<Object> provide(Method method, Object[] args) {
        ProviderKey providerKey = method.getAnnotation(ProviderKey.class);
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        long lifeMillis = lifeCache == null ? Long.MAX_VALUE : lifeCache.timeUnit().toMillis(lifeCache.duration());
        Observable<Object> loader = null;
        boolean evict = false;
        String dynamicKey = "";
        for (Object arg : args) {
            if (arg instanceof Observable) {
                @SuppressWarnings("unchecked")
                Observable<Object> o = (Observable<Object>) arg;
                loader = o;
            } else if (arg instanceof EvictProvider) {
                evict = ((EvictProvider) arg).evict();
            } else if (arg instanceof DynamicKey) {
                dynamicKey = String.valueOf(((DynamicKey) arg).getDynamicKey());
            }
        }
        if (loader == null) throw new IllegalArgumentException(method.getName() + " takes no Observable to load its data");
        Type dataType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        String name = providerKey != null ? providerKey.value() : method.getName();
        File file = new File(cacheDirectory, (name + "$" + dynamicKey).replaceAll("[^A-Za-z0-9_.hmB]", "_"));
        final boolean drop = evict;
        final Observable<Object> load = loader;
        return Observable.defer(() -> {
            if (drop) file.delete();
            Object cached = read(file, dataType, lifeMillis);
            if (cached != null) return Observable.just(cached);
            return load.doOnNext(data -> write(file, data));
        });
    }

    /** The cached data, or null when there is none or it has outlived its life. */
    private Object read(File file, Type type, long lifeMillis) {
        if (!file.isFile()) return null;
        try {
            String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            int newline = content.indexOf('\n');
            long savedAt = Long.parseLong(content.substring(0, newline));
            if (System.currentTimeMillis() - savedAt >= lifeMillis) {
                file.delete();
                return null;
            }
            return jolyglot.fromJson(content.substring(newline + 1), type);
        } catch (IOException | RuntimeException e) {
            file.delete();
            return null;
        }
    }

    private void write(File file, Object data) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            String content = System.currentTimeMillis() + "\n" + jolyglot.toJson(data);
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // Not cached this time; the data itself still goes to the subscriber.
        }
    }
}
