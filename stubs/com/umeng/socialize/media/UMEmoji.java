/* Stand-in for the Umeng Share SDK (not served): plain stand-in, no sharing or third-party login on this machine. */
package com.umeng.socialize.media;

import android.content.Context;
import java.io.File;

public class UMEmoji extends UMImage {
    public UMEmoji(Context context, String url) {
        super(context, url);
    }

    public UMEmoji(Context context, File file) {
        super(context, file);
    }
}
