/*
 * Single-method generic interface that yields a value of type T on each get() call.
 */
package com.jalvetec.framework.utils.function;

public interface LhSupplier<T> {
    T get();
}
