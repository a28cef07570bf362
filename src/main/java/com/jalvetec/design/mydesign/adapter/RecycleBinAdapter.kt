/*
 * Backs the recycle-bin list of deleted drafts: each row shows the title, a relative delete time,
 * the cover, the days left before removal and, in selection mode, a checked or unchecked icon.
 * Selection state lives in each bean's isSelect flag plus the shared mShowSelectIcon flag. Item
 * taps and the select button both change these, report the next button text and mode to the
 * caller, then redraw the whole list. getSelectedList and selectCount read the flags back, and
 * removeList or resetSelectList end selection mode.
 */
package com.jalvetec.design.mydesign.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.mydesign.R
import com.jalvetec.design.mydesign.model.RecycleDraftBean
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.loadImgNoScale
import com.jalvetec.laihuapublic.ext.toTimeHHmm
import com.jalvetec.laihuapublic.ext.toTimeYYMMDD
import com.jalvetec.laihuapublic.ext.visible
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

//回收站
class RecycleBinAdapter : BaseQuickAdapter<RecycleDraftBean, BaseViewHolder>(R.layout.d_item_recycle_bin) {

    //是否显示选择按钮
    private var mShowSelectIcon = false

    /**
     * Seconds per minute and per hour; getSyncTime compares differences in seconds against them.
     */
    private val MINUTE = 60
    private val HOUR = 3600

    override fun convert(holder: BaseViewHolder, item: RecycleDraftBean) {
        holder.setText(R.id.tv_title, item.title)
        // deleteTime is treated as epoch seconds, the unit getSyncTime expects.
        holder.setText(R.id.tv_time, getSyncTime(item.deleteTime.toLong()))
        holder.getView<ImageView>(R.id.iv_cover).loadImgNoScale(item.thumbnailUrl.fullResourceUrl())
        holder.setText(R.id.tv_delete_limit, String.format(getStr(com.jalvetec.laihuapublic.R.string.format_after_days_delete), item.keepDays))
        val iv_select = holder.getView<ImageView>(R.id.iv_select)
        // The icon stays hidden outside selection mode, even if some beans still have isSelect
        // set.
        if (mShowSelectIcon) {
            iv_select.visible()
            //是否是选中，切换选中的图标
            if (item.isSelect) {
                iv_select.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_ic_recycle_selected)
            } else {
                iv_select.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_ic_recycle_unselect)
            }
        } else {
            iv_select.gone()
        }
    }

    /**
     * Builds a new list in adapter order, so a caller can pass it to removeList while data is
     * being changed.
     */
    fun getSelectedList(): List<RecycleDraftBean> {
        val list = ArrayList<RecycleDraftBean>()
        data.forEach {
            if (it.isSelect) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * Replaces the base click handler. A tap toggles that row, then the button text comes from the
     * new count: with 3 rows, 3 selected gives cancel_select_all, 1 or 2 gives select_all, and 0
     * gives select. Selection mode is on exactly while something is selected, so the first tap
     * enters it and deselecting the last row leaves it.
     */
    fun setOnItemClickListener(onItemClick: (String, Boolean) -> Unit) {
        super.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as RecycleDraftBean
            //切换我的选中状态
            bean.isSelect = !bean.isSelect
            //获取当前选中的数量
            val selectedCount = selectCount()
            val btnCancelText = when {
                selectedCount == itemCount -> {
                    getStr(com.jalvetec.laihuapublic.R.string.cancel_select_all)
                }
                selectedCount > 0 -> {
                    getStr(com.jalvetec.laihuapublic.R.string.select_all)
                }
                else -> {
                    getStr(com.jalvetec.laihuapublic.R.string.select)
                }
            }
            mShowSelectIcon = selectedCount > 0
            onItemClick.invoke(btnCancelText, mShowSelectIcon)
            notifyDataSetChanged()
        }
    }

    /**
     * Moves the select button through a cycle. With nothing selected, the first press only shows
     * the icons and the next press selects all. With some selected, a press selects all. With all
     * selected, a press clears all but stays in selection mode. The callback gets the next button
     * text and whether everything is now selected. Does nothing on an empty list.
     */
    fun selectStateChange(callback: (String, Boolean) -> Unit) {
        if (itemCount <= 0) {
            return
        }
        if (selectCount() == 0) {//没有选中
            if (!mShowSelectIcon) {
                mShowSelectIcon = true
                notifyDataSetChanged()
                callback.invoke(getStr(com.jalvetec.laihuapublic.R.string.select_all), false)
            } else {//全选
                data.forEach { it.isSelect = true }
                notifyDataSetChanged()
                callback.invoke(getStr(com.jalvetec.laihuapublic.R.string.cancel_select_all), true)
            }
        } else {//选中之后
            val totalCount = itemCount
            val selectedCount = selectCount()
            // For example, 2 of 5 selected falls in 1..4 and is promoted to all selected.
            if (selectedCount in 1..(totalCount - 1)) {//选中的数量大于0且小于总数量 全部选中，文本变为取消全选
                data.forEach { it.isSelect = true }
                notifyDataSetChanged()
                callback.invoke(getStr(com.jalvetec.laihuapublic.R.string.cancel_select_all), true)
            } else if (selectCount() == totalCount) {//已经选择了所有的数据 全部取消选中，文本变为全选
                data.forEach { it.isSelect = false }
                notifyDataSetChanged()
                callback.invoke(getStr(com.jalvetec.laihuapublic.R.string.select_all), false)
            }
        }
    }

    /**
     * Recounts isSelect across data on every call, so the cost grows with the list size.
     */
    fun selectCount(): Int {
        var count = 0
        data.forEach {
            if (it.isSelect) {
                count++
            }
        }
        return count
    }

    /**
     * Removes each entry by equality, one match per entry, and then ends selection mode. An empty
     * list returns early and leaves the mode unchanged.
     */
    fun removeList(selectList: List<RecycleDraftBean>) {
        if (selectList.isEmpty()) return
        selectList.forEach {
            data.remove(it)
        }
        mShowSelectIcon = false
        notifyDataSetChanged()
    }

    /**
     * Clears every flag and leaves selection mode.
     */
    fun resetSelectList() {
        data.forEach { it.isSelect = false }
        mShowSelectIcon = false
        notifyDataSetChanged()
    }

    /**
     * 获取同步时间
     * @param timeStamp    同步时间戳 单位秒
     */
    private fun getSyncTime(timeStamp: Long?): String {
        if (timeStamp == null) {
            return ""
        }
        // Age in seconds. A timestamp in the future gives a negative value and falls into the
        // first case.
        val invertTime = System.currentTimeMillis() / 1000 - timeStamp
        val invertSyncTimeText = when {
            invertTime <= MINUTE -> {//刚刚：距离现在的时间差在一分钟内（小于等于60秒会呈现为刚刚）
                "刚刚"
            }
            // MINUTE * MINUTE is 3600 seconds. For example, 150 s prints 2 minutes, because of
            // integer division.
            invertTime <= MINUTE * MINUTE -> {//xx分钟前：60秒<时间差<=60分钟
                "${invertTime / MINUTE}分钟前"
            }
            // For example, 7300 s prints 2 hours; anything up to 86400 s stays in hours.
            invertTime <= HOUR * 24 -> {//xx小时前 60分钟<时间差<=24 * 60分钟
                "${invertTime / HOUR}小时前"
            }
            else -> {//昨天 时间分钟10:16  今天晚上00:00 和现在距离1-24小时 规定为昨天
                // Beyond one day old, the timestamp is compared with local midnight at the start
                // of yesterday and of the day before.
                val currentCalendar = Calendar.getInstance()
                currentCalendar.time = Date()
                currentCalendar[Calendar.YEAR] = Calendar.getInstance()[Calendar.YEAR]
                currentCalendar[Calendar.MONTH] = Calendar.getInstance()[Calendar.MONTH]
                // On the 1st of a month, day 0 is rolled back by the lenient Calendar to the last
                // day of the previous month. Milliseconds are not cleared, but the division by
                // 1000 below drops them.
                currentCalendar[Calendar.DAY_OF_MONTH] = Calendar.getInstance()[Calendar.DAY_OF_MONTH] - 1
                currentCalendar[Calendar.HOUR_OF_DAY] = 0
                currentCalendar[Calendar.MINUTE] = 0
                currentCalendar[Calendar.SECOND] = 0
                val yesterdayZeroTime = currentCalendar.timeInMillis / 1000//之前昨天凌晨0点的时间戳

                currentCalendar[Calendar.YEAR] = Calendar.getInstance()[Calendar.YEAR]
                currentCalendar[Calendar.MONTH] = Calendar.getInstance()[Calendar.MONTH]
                currentCalendar[Calendar.DAY_OF_MONTH] = Calendar.getInstance()[Calendar.DAY_OF_MONTH] - 2
                currentCalendar[Calendar.HOUR_OF_DAY] = 0
                currentCalendar[Calendar.MINUTE] = 0
                currentCalendar[Calendar.SECOND] = 0

                val dayBeforeYesterdayZeroTime = currentCalendar.timeInMillis / 1000//之前前天凌晨0点的时间戳
                when {
                    // After yesterday's midnight shows yesterday plus HH:mm. Between the two
                    // midnights shows the day before yesterday. Anything older shows a full date.
                    timeStamp > yesterdayZeroTime -> {
                        "昨天" + timeStamp.toTimeHHmm()
                    }
                    timeStamp > dayBeforeYesterdayZeroTime -> {
                        "前天" + timeStamp.toTimeHHmm()
                    }
                    else -> {
                        timeStamp.toTimeYYMMDD()
                    }
                }
            }
        }
        return invertSyncTimeText
    }

}
