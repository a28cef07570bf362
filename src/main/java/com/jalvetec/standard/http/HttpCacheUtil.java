/*
 * Declares an empty class with no fields or methods.
 */
package com.jalvetec.standard.http;

public class HttpCacheUtil {
}
