/*
 * Stores a newly chosen photo size filter and refreshes the right title, then reloads media only
 * when an album is already set.
 */
package com.jalvetec.design.puzzle.ui

import com.jalvetec.design.puzzle.entity.PhotoSizeEnum

internal class AlbumSizePickListener(private val activity: AlbumSelectActivity) :  Function1<PhotoSizeEnum, Unit> {
    override fun invoke(size: PhotoSizeEnum) {
        activity.mCurPhotoSizeEnum = size
        activity.updateRightTitleText()
        activity.mAlbum?.let { activity.initLoadMedia(it) }
    }

}
