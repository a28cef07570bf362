/* Stand-in for APNG-Drawable (LINE, not served): working replacement that decodes the frames of an APNG file, written from its callers in this project. */
package com.linecorp.apng;

import com.linecorp.apng.decoder.ApngHandle;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApngDrawable {
    /** True when the file is a PNG with an animation control chunk before its image data. */
    public static boolean isApng(String filePath) {
        try (InputStream in = new FileInputStream(filePath)) {
            return ApngHandle.hasAnimationControl(in);
        } catch (IOException e) {
            return false;
        }
    }
}
