/* Stand-in for RxCache (not served): working replacement, a file-backed cache, written from its callers in this project. */
package io.rx_cache2;

/** Passed to a provider: its data is cached apart for each key. */
public class DynamicKey {
    private final Object dynamicKey;

    public DynamicKey(Object dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }
}
