/*
 * Predicate that accepts only videos whose mIsCompetition is false, whatever the position.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.business.data.VideoData

/**
 * 在视频适配器中的时候
 * 过滤掉比赛类的视频数据
 */
object MineVideoFragmentNonCompetitionMatcher : (VideoData, Int) -> Boolean {

    override fun invoke(data: VideoData, position: Int): Boolean {
        return !data.mIsCompetition
    }
}
