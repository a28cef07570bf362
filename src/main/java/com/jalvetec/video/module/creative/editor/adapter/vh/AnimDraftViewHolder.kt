/*
 * Empty view holder that only passes its item view to BaseViewHolder and adds no fields.
 */
package com.jalvetec.video.module.creative.editor.adapter.vh

import android.view.View
import com.jalvetec.laihuabase.base.BaseViewHolder

class AnimDraftViewHolder(itemView: View) : BaseViewHolder(itemView)
