/*
 * Static, non-final SDK settings: a default timeout in milliseconds and version identifiers.
 */
package cn.jiguang.verifysdk.net;

public class SdkConstants {
    public static long timeoutMillis = 30000;

    public static String sdkVersion = "3.4.3";

    public static int internalCode = 456;

    public static int internalVersion = 343;
}
