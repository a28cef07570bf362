/*
 * Builds the competition entry item of the video grid. It uses its own layout and gives the button
 * a rounded primary-colour background when the view is created. Clicking it starts
 * CompetitionHomeActivity from the fragment held in the adapter config.
 */
package com.jalvetec.standard.ui.mine

import android.content.Intent
import android.widget.TextView

import com.jalvetec.business.data.VideoData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.function.roundHeight
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.competition.CompetitionHomeActivity

class MineVideoFragmentCompetitionItemDsl(private val adapterConfig: MineVideoFragmentAdapterConfig) : (AcrobatDSL<VideoData>) -> Unit {

    override fun invoke(dsl: AcrobatDSL<VideoData>) {
        dsl.resId(R.layout.item_mine_competition)
        dsl.onViewCreate { _, itemView, _ ->
            val button = itemView.findViewById<TextView>(R.id.tv_item_competition)
            button.roundHeight(getResColor(R.color.colorPrimary))
        }
        // Accepts only competition data, the reverse of MineVideoFragmentNonCompetitionMatcher, so
        // the two checks never accept the same item.
        dsl.isMeetData { data, _ ->
            data.mIsCompetition
        }
        dsl.onClick { _, _ ->
            val fragment = adapterConfig.fragment
            val intent = Intent(fragment.activity, CompetitionHomeActivity::class.java)
            fragment.startActivity(intent)
        }
    }
}
