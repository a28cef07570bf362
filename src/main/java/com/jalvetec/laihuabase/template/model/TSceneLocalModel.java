/*
 * Stores a scene's thumbnail path and pixel size; the thumbnail path is read through
 * LhStringUtils.getString rather than returned raw.
 */
package com.jalvetec.laihuabase.template.model;

import com.jalvetec.framework.utils.LhStringUtils;

public class TSceneLocalModel {
    public String thumbnailPath;
    public int width;
    public int height;

    public TSceneLocalModel() {
    }

    public TSceneLocalModel(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getThumbnailPath() {
        return LhStringUtils.getString(thumbnailPath);
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

}
