/*
 * Builds the rows of the home mini-app list as a flat sequence of MiniAppItem values, where type
 * decides whether a row is a mini-app, a section title or a subtitle. The companion's factory
 * methods fill only the fields a type uses and leave the rest at their defaults. The three list
 * getters put together fixed groups: a title row first, then mini-app rows, with subtitle rows
 * splitting the video group. Each getter builds a new mutable list on every access, so a caller
 * can change what it gets without affecting later reads.
 */
package com.jalvetec.kt.module.home.ui.applet.entity

import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.database.entity.MiniAppEntity
import com.jalvetec.kt.module.router.core.link.LinkConstants

/**
 * Which fields carry data depends on type: the factories set miniApp only for TYPE_MINI_APP and
 * title only for the two title types, so the other fields keep their defaults.
 */
data class MiniAppItem(
    val type: Int,
    val title: String? = null,
    val showTitleIcon: Boolean = true,
    val miniApp: MiniAppEntity? = null) {

    companion object {
        /**
         * These three values are the only row types the factories below produce.
         */
        const val TYPE_MINI_APP = 1
        const val TYPE_TITLE = 2
        const val TYPE_SUBTITLE = 3

        fun newMiniApp(miniApp: MiniAppEntity): MiniAppItem {
            return MiniAppItem(TYPE_MINI_APP, miniApp = miniApp)
        }

        fun newTitle(name: String, showTitleIcon: Boolean = true): MiniAppItem{
            return MiniAppItem(type = TYPE_TITLE, title = name, showTitleIcon = showTitleIcon)
        }

        /**
         * Private, so subtitle rows come only from the ktData getter in this companion.
         */
        private fun newSubTitle(name: String): MiniAppItem{
            return MiniAppItem(TYPE_SUBTITLE, title = name)
        }

        val designData: MutableList<MiniAppItem>
            get() = mutableListOf<MiniAppItem>().apply {
                // Each of the three group getters builds its title row with showTitleIcon set to
                // false.
                add(newTitle("作图", false))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_DESIGN, "海报制作", "applet/design")))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_MATTING, "一键抠图", "applet/matting")))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_ID_PHOTO, "证件照", "applet/photo")))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_INFORMATION_CHART, "信息图表", "applet/information_chart")))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_PUZZLE, "拼图", "applet/puzzle")))
            }

        /**
         * Reads isHideAIFeature on each access, so the list has four mini-apps when the flag is
         * set and five otherwise.
         */
        val metaData: MutableList<MiniAppItem>
            get() = mutableListOf<MiniAppItem>().apply {
                add(newTitle("数字人", false))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_META_EMOJI, "表情包", "Avatar/expression")))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_META_COMPANY_CARD, "名片", "Avatar/card")))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_META_KT_TEMPLATE, "动画", "Avatar/dortoon_template")))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_META_DESIGN_TEMPLATE, "海报", "Avatar/design_template")))
                // The conditional entry is the last row, so leaving it out shortens the list
                // without moving any earlier row.
                if (!KtModuleApp.getInstance().isHideAIFeature){
                    add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_META_DESIGN_REPORT, "口播视频", "applet/Broadcasting")))
                }
            }

        /**
         * Yields 17 rows: one title, three subtitles and thirteen mini-apps, with each subtitle
         * placed in front of the mini-apps it heads.
         */
        val ktData: MutableList<MiniAppItem>
            get() = mutableListOf<MiniAppItem>().apply {
                add(newTitle("做视频", false))
                // These first three ids are exactly the ones largeIcon maps, so they are the rows
                // for which hasLargeStyle is true.
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_VIDEO, "动画制作", "applet/video")))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_RECORD, "视频录制", "applet/record")))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_CLIP, "视频剪辑", "applet/clip")))
                add(newSubTitle("快速出片"))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_CREATION, "一键成片", "applet/creation")))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_PPT_VIDEO, "PPT转视频", "applet/ppt_video")))
                // Unlike the other entries, this title comes from LinkConstants.APP_NAME_AI_TALK,
                // so it changes whenever that constant does.
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_AI_TALK, LinkConstants.APP_NAME_AI_TALK, "applet/dialogue_editor")))
                add(newSubTitle("字幕·配音·配乐"))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_VIDEO_DUBBING, "视频配音", "applet/video_dubbing")))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_SOUNDTRACK, "视频配乐", "applet/soundtrack")))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_SUBTITLE, "添加字幕", "applet/subtitle")))
                add(newSubTitle("视频编辑"))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_SPLICE, "拼接视频", "applet/splice")))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_CUTTING, "裁剪视频", "applet/cutting")))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_IT_DUBBING, "修改尺寸", "applet/Intelligent_dubbing")))
                add(newMiniApp(MiniAppEntity(MiniAppEntity.ID_EXT_AUDIO, "提取音频", "applet/extract_audio")))
            }
    }
}
