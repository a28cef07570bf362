/* Stand-in for RxCache (not served): working replacement, a file-backed cache, written from its callers in this project. */
package io.rx_cache2;

/** Passed to a provider: true drops what is cached, so the data is loaded anew. */
public class EvictProvider {
    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
