package cn.jiguang.verifysdk.helper;

/** Results cached by key (the SIM or the app key), valid for a while. */
public interface ResultCache<T> {
    T get(String key);

    void put(String key, T value);

    /** Whether the value is one this cache holds and it has not outlived the timeout. */
    boolean isValid(T value);

    void clear();
}
