/*
 * Serves other modules with a list of up to count design entries. Local database drafts come
 * first; when a network is active, the first page of server drafts fills the remaining slots.
 * Every path ends in callInvoke, which maps drafts into MyDesignBean items for the callback. It
 * also saves a bitmap to the gallery.
 */
package com.jalvetec.design.mydesign.service

import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.design.mydesign.ui.MyDesignViewModel
import com.jalvetec.design.router.model.MyDesignBean
import com.jalvetec.design.router.sercice.IMyDesignService
import com.jalvetec.laihuabase.utils.MediaSaver
import com.jalvetec.laihuacommon.utils.NetWorkUtils

class MyDesignServiceImpl : IMyDesignService {

  override fun init(context: Context) {

  }

  override fun requestMyDesignData(
    activity: AppCompatActivity,
    count: Int,
    callback: (List<MyDesignBean>) -> Unit
  ) {
    // The factory's create builds a new MyDesignViewModel on each call rather than reusing one
    // stored for the activity.
    val model = activity.defaultViewModelProviderFactory.create(MyDesignViewModel::class.java)
    val dbTemplateListAndConvert = model.getDBTemplateListAndConvert()
    // For example, count 5 with 7 local drafts returns the first 5 local drafts at once, without
    // touching the network.
    if (dbTemplateListAndConvert.size >= count) {
      callInvoke(callback, dbTemplateListAndConvert.subList(0, count))
      return
    }

    //总共需要展示count,本地有dbTemplateListAndConvert.size个，还需要(count - dbTemplateListAndConvert.size)个
    val mDataList = mutableListOf<UserDraftBean>()
    mDataList.addAll(dbTemplateListAndConvert)
    if (NetWorkUtils.isActiveNetwork()) {
      //拉取作品数量
      val pullCount = count - dbTemplateListAndConvert.size
      // Asks page 1 for count items but keeps only pullCount of them. With count 5 and 2 local
      // drafts, pullCount is 3, so at most 3 server items follow the local ones. The callback runs
      // later, from the observer, for each emission while the activity is active.
      model.getTemplateList(1, count).observe(activity, Observer {
        if (it.isSuccess()) {
          // When the call succeeds but data is null, only the local drafts are passed on.
          it.data?.let { bean ->
            if (bean.size > pullCount) {
              val subList = bean.subList(0, pullCount)
              mDataList.addAll(subList)
            } else {
              mDataList.addAll(bean)
            }
          }
          callInvoke(callback, mDataList)
        } else {
          //展示本地数据，没有联网数据
          callInvoke(callback, mDataList)
        }
      })

    } else {
      //展示本地数据，没有联网数据
      callInvoke(callback, mDataList)
    }
  }

  /**
   * Saving starts when subscribed; no result is passed back to the caller.
   */
  override fun saveImageToLocal(context: Context, bitmap: Bitmap, fileName: String) {
    //保存图片到相册
    MediaSaver.save(context, bitmap, MediaSaver.SaveType.GALLERY, fileName).subscribe()
  }

  /**
   * Copies only id, title, update time, cover and origin, keeping the order of data. Reading
   * coverUrl parses each draft's JSON content.
   */
  private fun callInvoke(callback: (List<MyDesignBean>) -> Unit, data: List<UserDraftBean>) {
    val mList = mutableListOf<MyDesignBean>()
    data.forEach { source ->
      val designBean = MyDesignBean()
      designBean.id = source.id
      designBean.title = source.title
      designBean.updateTime = source.updateTime
      designBean.thumbnailUrl = source.coverUrl
      designBean.isLocal = source.isFromDB
      mList.add(designBean)
    }
    callback.invoke(mList)
  }
}
