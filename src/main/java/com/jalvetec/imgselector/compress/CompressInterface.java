/*
 * Declares a compress() entry point and an onDestory() hook, with a CompressListener that receives
 * LocalMedia lists on success, or with a message on error.
 */
package com.jalvetec.imgselector.compress;

import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia;

import java.util.List;

public interface CompressInterface {
    void compress();
    interface CompressListener {
        void onCompressSuccess(List<LocalMedia> result);
        void onCompressError(List<LocalMedia> medis, String msg);
    }
    void onDestory();
}
