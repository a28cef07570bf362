/*
 * Holds an item view for a list, adding nothing to BaseViewHolder.
 */
package com.jalvetec.standard.ui.creation.vh

import android.view.View

import com.jalvetec.laihuabase.base.BaseViewHolder

internal class DraftViewHolder(itemView: View) : BaseViewHolder(itemView)
