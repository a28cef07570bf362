/*
 * Handles a pick in the album popup: it closes the popup, shows the chosen title and reloads the
 * activity's media from that album.
 */
package com.jalvetec.design.puzzle.ui

import com.jalvetec.design.puzzle.databinding.DActivityAlbumSelectActionBinding
import com.zhihu.matisse.internal.entity.Album

internal class AlbumPickListener(private val activity: AlbumSelectActivity) : Function2<Album, String, Unit> {
    override fun invoke(album: Album, title: String) {
        activity.mAlbumSelectPopWindow.dismiss()
        activity.binding.tvTitle.text = title
        activity.initLoadMedia(album)
    }

}
