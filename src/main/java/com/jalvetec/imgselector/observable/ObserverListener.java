/*
 * Callbacks that receive an updated list of media folders or an updated list of selected media.
 */
package com.jalvetec.imgselector.observable;

import com.jalvetec.imgselector.entity.LocalMediaFolder;
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia;

import java.util.List;

public interface ObserverListener {
    void observerUpFoldersData(List<LocalMediaFolder> folders);

    void observerUpSelectsData(List<LocalMedia> localMedia);
}
