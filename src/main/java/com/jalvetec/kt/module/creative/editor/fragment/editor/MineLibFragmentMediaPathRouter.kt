/*
 * Routes a picked media path by its type code: 1 adds it as an image or GIF sprite, and 2 adds it
 * as a video sprite.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.utils.canAddVideo

internal class MineLibFragmentMediaPathRouter(
    private val type: Int,
    private val fragment: MineLibFragment
) : (String) -> Unit {
    override fun invoke(path: String) {
        when (type) {
            1 -> fragment.addImageOrGifSprite(path)
            2 -> {
                // canAddVideo gates each video. When it refuses, the one-video scene-limit toast
                // shows instead. Any other type code is ignored.
                if (canAddVideo(fragment.editorProxy)) {
                    fragment.addVideoSprite(path)
                } else {
                    ToastUtils.show(R.string.hint_scene_limit_one_video)
                }
            }
        }
    }
}
