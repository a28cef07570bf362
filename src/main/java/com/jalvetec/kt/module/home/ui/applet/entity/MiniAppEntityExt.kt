/*
 * Maps a MiniAppEntity's id to drawable resource ids for the home mini-app list: a regular icon
 * for each id listed and a large icon for a smaller set, with null for any id not listed.
 * hasLargeStyle is derived from largeIcon, so adding an id to largeIcon's when also switches that
 * entry to the large style. Both getters are recomputed on every access and keep no state.
 */
package com.jalvetec.kt.module.home.ui.applet.entity

import com.jalvetec.kt.module.database.entity.MiniAppEntity
import com.jalvetec.kt.module.home.R

/**
 * True only for the three ids that largeIcon maps (ID_VIDEO, ID_RECORD, ID_CLIP); every other id,
 * including one that icon does not know, gives false.
 */
fun MiniAppEntity.hasLargeStyle(): Boolean = largeIcon != null

val MiniAppEntity.icon: Int?
    get() {
        // Any id not matched below falls through to null, so callers must handle an entity with no
        // icon.
        return when (id) {
            MiniAppEntity.ID_DESIGN -> R.drawable.kt_home_icon_app_design
            MiniAppEntity.ID_MATTING -> R.drawable.kt_home_icon_app_matting
            MiniAppEntity.ID_ID_PHOTO -> R.drawable.kt_home_icon_app_id
            // Two ids share one drawable here, so these two entries look the same in the list.
            MiniAppEntity.ID_INFORMATION_CHART ,MiniAppEntity.ID_DYNAMIC_CHART -> R.drawable.kt_home_icon_app_dynamic_chart
            MiniAppEntity.ID_DATA_CHART -> R.drawable.kt_home_icon_app_data_chart
            MiniAppEntity.ID_VIDEO -> R.drawable.kt_home_icon_app_kt
            MiniAppEntity.ID_RECORD -> R.drawable.kt_home_icon_app_video_record
            MiniAppEntity.ID_CLIP -> R.drawable.kt_home_icon_app_video_cut
            MiniAppEntity.ID_CREATION -> R.drawable.kt_home_icon_app_creation
            MiniAppEntity.ID_PPT_VIDEO -> R.drawable.kt_home_icon_app_ppt_to_video
            MiniAppEntity.ID_AI_TALK -> R.drawable.kt_home_icon_app_ai_talk
            MiniAppEntity.ID_VIDEO_DUBBING -> R.drawable.kt_home_icon_app_video_dubbing
            MiniAppEntity.ID_SOUNDTRACK -> R.drawable.kt_home_icon_app_soundtrack
            MiniAppEntity.ID_SUBTITLE -> R.drawable.kt_home_icon_app_subtitle
            MiniAppEntity.ID_SPLICE -> R.drawable.kt_home_icon_app_splice
            MiniAppEntity.ID_CUTTING -> R.drawable.kt_home_icon_app_cutting
            MiniAppEntity.ID_IT_DUBBING -> R.drawable.kt_home_icon_app_intelligent_dubbing
            MiniAppEntity.ID_EXT_AUDIO -> R.drawable.kt_home_icon_app_audio
            MiniAppEntity.ID_META_EMOJI -> R.drawable.kt_home_icon_app_meta_emoji
            MiniAppEntity.ID_META_COMPANY_CARD -> R.drawable.kt_home_icon_app_meta_company_card
            MiniAppEntity.ID_META_KT_TEMPLATE -> R.drawable.kt_home_icon_app_meta_kt_template
            MiniAppEntity.ID_META_DESIGN_TEMPLATE -> R.drawable.kt_home_icon_app_meta_design_template
            MiniAppEntity.ID_META_DESIGN_REPORT -> R.drawable.kt_home_icon_app_meta_design_report
            MiniAppEntity.ID_PUZZLE -> R.drawable.kt_home_icon_app_puzzle
            else -> null
        }
    }

val MiniAppEntity.largeIcon: Int?
    get() {
        // Each id here also has a regular icon in icon, so an entry with the large style still has
        // a regular icon.
        return when (id) {
            MiniAppEntity.ID_VIDEO -> R.drawable.kt_home_icon_app_kt_large
            MiniAppEntity.ID_RECORD -> R.drawable.kt_home_icon_app_video_record_large
            MiniAppEntity.ID_CLIP -> R.drawable.kt_home_icon_app_video_cut_large
            else -> null
        }
    }
