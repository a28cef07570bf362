/*
 * Fills the album picker with cloud picture and video lists and keeps at most one selected item
 * across both tabs. Each fragment's click listener toggles its own selection, clears the other
 * fragment's selection and then calls refreshBtn. initData starts loading in both fragments.
 */
package com.jalvetec.kt.module.creative.editor.activity.album

import com.jalvetec.kt.module.creative.editor.fragment.album.AlbumListFragment
import com.jalvetec.kt.module.creative.editor.fragment.album.CloudPicFragment
import com.jalvetec.kt.module.creative.editor.fragment.album.CloudVideoFragment
import com.jalvetec.kt.module.entity.http.user.PictureMaterial
import com.jalvetec.kt.module.entity.http.user.VideoMaterial
import com.jalvetec.kt.module.router.core.login_status.anno.RequiresLogin

@RequiresLogin
class CloudAlbumActivity : BaseAlbumActivity() {

    override val picFragment: CloudPicFragment by lazy {
        CloudPicFragment().apply {
            // The listener names picFragment, but it only runs on a click, after this lazy block
            // has returned. Tapping the selected item again clears it; tapping another item clears
            // the video selection first, so picking picture A and then video V leaves only V
            // selected.
            itemClickListener =
                object : AlbumListFragment.ItemClickListener<PictureMaterial> {
                    override fun onClickItem(d: PictureMaterial, pos: Int) {
                        if (picFragment.selectLocalMedia == d) {
                            picFragment.selectLocalMedia = null
                        } else {
                            videoFragment.selectLocalMedia = null
                            picFragment.selectLocalMedia = d
                        }
                        refreshBtn()
                    }
                }
        }
    }
    override val videoFragment: CloudVideoFragment by lazy {
        CloudVideoFragment().apply {
            itemClickListener =
                object : AlbumListFragment.ItemClickListener<VideoMaterial> {
                    override fun onClickItem(d: VideoMaterial, pos: Int) {
                        if (videoFragment.selectLocalMedia == d) {
                            videoFragment.selectLocalMedia = null
                        } else {
                            videoFragment.selectLocalMedia = d
                            picFragment.selectLocalMedia = null
                        }
                        refreshBtn()
                    }
                }
        }
    }

    override fun initView() {
        super.initView()
    }

    override fun initData() {
        super.initData()
        // Touching both lazy properties here creates both fragments and starts their loads, even
        // for a tab that initView hid.
        picFragment.reloadData()
        videoFragment.reloadData()
    }

    private fun selectOneItem(): Boolean {
        // True when either tab holds a selection; under the click rules above at most one of them
        // does.
        return (videoFragment.selectLocalMedia != null || picFragment.selectLocalMedia != null)
    }

    fun refreshBtn() {
    }

}
