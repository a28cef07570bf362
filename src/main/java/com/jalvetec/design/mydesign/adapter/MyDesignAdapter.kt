/*
 * Shows the user's design drafts in a list, mixing drafts stored locally (isFromDB) with drafts
 * loaded from the cloud. convert fills each row, and for local drafts while logged in it shows a
 * sync control. Tapping that control sets isUploading, rebinds the row so the Lottie animation
 * starts, and passes the draft to the sync listener. The host then calls startUploadingAnim,
 * updateStateAfterUpload or resetPrepareList to move rows through the upload states. addCloudList
 * matches cloud results against local rows by id and update time before appending them.
 */
package com.jalvetec.design.mydesign.adapter

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.mydesign.R
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.manager.TemplateDBManager
import com.jalvetec.laihuacommon.utils.NetWorkUtils
import com.jalvetec.laihuacommon.utils.TimeUtils
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.loadImgNoScale
import com.jalvetec.laihuapublic.ext.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyDesignAdapter(
    val activity: FragmentActivity,
    layoutResId: Int
) : BaseQuickAdapter<UserDraftBean, BaseViewHolder>(layoutResId, null) {

    //菜单点击回调监听
    private var mOnMenuClickListener: OnMenuClickListener? = null
    //同步状态点击回调监听
    private var mOnSyncClickListener: OnSyncClickListener? = null

    override fun convert(holder: BaseViewHolder, item: UserDraftBean) {
        with(holder) {
            setText(R.id.tv_title, item.title)
            setText(
                R.id.tv_time,
                if (item.updateTime == null) "" else TimeUtils.getNormalTime(item.updateTime!!)
            )
            // isFirstCloudItem is true only for the first cloud row after the local rows, so the
            // last argument is false for that one row.
            getView<ImageView>(R.id.iv_cover).loadImgNoScale(item.coverUrl, null, !isFirstCloudItem(item))
            getView<View>(R.id.iv_menu).setOnClickListener {
                mOnMenuClickListener?.onClick(item)
            }

            val fl_sync = getView<View>(R.id.fl_sync)
            val iv_sync = getView<View>(R.id.iv_sync)
            val v_sync_anim = getView<LottieAnimationView>(R.id.v_sync_anim)

            //是本地未同步的模版才显示同步标志
            if (item.isFromDB && AccountMgrV2.hasLogin()) {
                fl_sync.visible()
                iv_sync.visible()
            } else {
                fl_sync.gone()
            }
            // The animation is reset on every bind so that a recycled view doesn't keep playing an
            // animation from another row.
            v_sync_anim.progress = 0f
            v_sync_anim.cancelAnimation()
            // While uploading, the static icon is hidden and only the animation shows.
            if(item.isUploading){
                iv_sync.gone()
                v_sync_anim.playAnimation()
            }
            fl_sync.setOnClickListener {
                // Repeat taps during an upload are ignored. With no active network the tap only
                // shows a toast and the flag stays unchanged.
                if (item.isUploading) {
                    return@setOnClickListener
                }
                if(!NetWorkUtils.isActiveNetwork()){
                    toastS(com.jalvetec.laihuapublic.R.string.check_network)
                    return@setOnClickListener
                }
                item.isUploading = true
                // The flag must be set before the rebind so that convert runs again and starts the
                // animation for this row.
                notifyItemChanged(holder.bindingAdapterPosition)
                mOnSyncClickListener?.onClick(item)
            }
        }

    }

    fun startUploadingAnim(uuid:String){
        getItem(uuid)?.let { model ->
            startUploadingAnim(model)
        }
    }

    /**
     * The item comes from getItem, so indexOf finds it in data.
     */
    private fun startUploadingAnim(item: UserDraftBean){
        item.isUploading = true
        notifyItemChanged(data.indexOf(item))
    }


    /**
     * 同步按钮点击监听
     */
    fun setOnSyncClickListener(listener: OnSyncClickListener) {
        mOnSyncClickListener = listener
    }

    /**
     * 更多菜单点击监听
     */
    fun setOnMenuClickListener(listener: OnMenuClickListener) {
        mOnMenuClickListener = listener
    }

    fun notifyItem(item: UserDraftBean) {
        val pos = data.indexOf(item)
        // indexOf returns -1 for an item not in data, and this range check skips the refresh in
        // that case.
        if(pos in 0 until data.size){
            notifyItemChanged(pos)
        }
    }

    /**
     * After an upload the draft counts as a cloud item and drops its sync control. Unknown ids are
     * ignored.
     */
    fun updateStateAfterUpload(uuid:String){
        getItem(uuid)?.let { item ->
            item.isFromDB = false
            item.isPause = false
            item.isUploading = false
            notifyDataSetChanged()
        }
    }

    /**
     * 将所有条目的暂停和上传状态重置为 false 并刷新
     */
    fun resetPrepareList(){
        data?.onEach {
            it.isPause = false
            it.isUploading = false
        }

        // The whole list is refreshed because every row may have changed.
        notifyDataSetChanged()
    }

    fun getLocalTemplateCount():Int{
        var count = 0
        data.forEach {
            if(it.isFromDB)
                count ++
        }
        return count
    }

    fun getLocalTemplateList(): MutableList<UserDraftBean>{
        return data.filter {
            it.isFromDB
        }.toMutableList()
    }

    fun getSyncingTemplateCount():Int{
        var count = 0
        data.forEach {
            if(it.isUploading)
                count ++
        }
        return count
    }

    /**
     * Linear scan that returns the first row whose id matches, or null when none does.
     */
    private fun getItem(id: String): UserDraftBean? {
        data?.forEach { bean ->
            if (bean.id == id) {
                return bean
            }
        }
        return null
    }

    /**
     * Only a cloud row qualifies, and only if it is at position 0 or directly follows a local row.
     */
    private fun isFirstCloudItem(item: UserDraftBean): Boolean {
        if (!item.isFromDB) {
            val pos = data.indexOf(item)
            if(pos == 0)
                return true

            if(pos > 0 && data[pos - 1].isFromDB)
                return true
        }
        return false
    }

    /**
     * Ids of the local rows, used by mergeDBAndCloudList to find cloud drafts that also exist
     * locally.
     */
    private fun getDBIdList():List<String>{
        return mutableListOf<String>().apply {
            data?.forEach {
                if(it.isFromDB)
                    add(it.id)
            }
        }
    }

    fun compareTimes(time1: Long, time2: Long): Boolean {
        var a = time1
        var b = time2
        // A 10-digit value is multiplied by 1000 before comparing. For example, 1600000000 against
        // 1500000000000 becomes 1600000000000 > 1500000000000, which is true. Equal values return
        // false.
        if (a.toString().length == 10) {
            a *= 1000
        }
        if (b.toString().length == 10) {
            b *= 1000
        }
        return a > b
    }

    //网络请求加载后，数据加载之前先根据id判断重复性
    fun addCloudList(list:List<UserDraftBean>){

        // The merge runs on the main thread because it removes rows from data. The merged cloud
        // rows are appended after the remaining rows, which keeps local rows ahead of cloud rows.
        GlobalScope.launch(Dispatchers.Main) {
            //处理跟本地重复的数据，跟本地重复的数据，根据更新时间，取最近更新的那个进行显示，另一个进行删除
            val mergeList = mergeDBAndCloudList(list)
            withContext(Dispatchers.Main){
                data.addAll(mergeList)
                notifyDataSetChanged()
            }
        }
    }

    private fun mergeDBAndCloudList(cloudList:List<UserDraftBean>):List<UserDraftBean> {
        // The id list is taken once, before any local rows are removed in the loop.
        val dbList = getDBIdList()
        val list = mutableListOf<UserDraftBean>()
        cloudList.forEach { beanCloud ->
            if (beanCloud.id in dbList){
                // If either update time is null, the cloud bean is not added and the local row
                // stays.
                getItem(beanCloud.id)?.also { beanDB ->
                    beanDB.updateTime?.also { dateDB ->
                        beanCloud.updateTime?.also { dateCloud ->
                            val newerThanOnline = compareTimes(dateDB, dateCloud)
                            // A newer local copy stays and is flagged, and its cloud copy is
                            // dropped. On equal or older times the cloud copy replaces the row,
                            // and the local database record is deleted off the main thread.
                            if(newerThanOnline) {
                                beanDB.newerThanOnline = true
                            }else {
                                list.add(beanCloud)
                                data.remove(beanDB)
                                GlobalScope.launch(Dispatchers.IO) { TemplateDBManager.instance.delete(beanDB.id) }
                            }
                        }
                    }
                }
            }else {
                list.add(beanCloud)
            }
        }
        return list
    }

    //点击同步按钮的回调
    interface OnSyncClickListener {
        fun onClick(item: UserDraftBean)
    }

    //点击菜单按钮的回调
    interface OnMenuClickListener {
        fun onClick(item: UserDraftBean)
    }

}
