/*
 * Declares a single instance method whose body is empty and returns nothing.
 */
package com.jalvetec.standard.utils;

public class CacheUtil {

    public void getCacheDir(){
    }

}
