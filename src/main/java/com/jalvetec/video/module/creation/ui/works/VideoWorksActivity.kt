/*
 * Supplies the works-list fragment and localized title to the base manager screen.
 */
package com.jalvetec.video.module.creation.ui.works

import com.jalvetec.framework.utils.getS
import com.jalvetec.video.module.creation.ui.draft.BaseManagerActivity
import com.jalvetec.video.module.creation.ui.works.fragment.VideoWorksListFragment
import com.jalvetec.video.module.creative.editor.R

class VideoWorksActivity : BaseManagerActivity() {

    /**
     * This is a custom getter, so every read builds a new fragment instance.
     */
    override val fragment: VideoWorksListFragment get() = VideoWorksListFragment()
    override val pageTitle: String get() = getS(R.string.video_works)
}
