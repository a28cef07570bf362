/* Stand-in for the Meiqia customer-chat SDK (not served): plain stand-in; there is no chat service on this machine. */
package com.meiqia.meiqiasdk.imageloader;

public class MQImage {
    private static MQImageLoader sImageLoader;

    public static void setImageLoader(MQImageLoader loader) {
        sImageLoader = loader;
    }
}
