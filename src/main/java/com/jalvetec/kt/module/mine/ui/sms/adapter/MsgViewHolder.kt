package com.jalvetec.kt.module.mine.ui.sms.adapter

import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.kt.module.mine.databinding.KtMineItemMsgListBinding

/** One message of the list (kt_mine_item_msg_list). */
class MsgViewHolder(val binding: KtMineItemMsgListBinding) : RecyclerView.ViewHolder(binding.root)
