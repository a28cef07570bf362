/*
 * Sets up the upload list's rows: it binds each row's text and optional top icon, and sends taps
 * by position to the image gallery, the video picker or the cloud file screen. Each tap checks
 * login first and opens the login screen instead when the user is logged out. The first row also
 * shows a tip placed over it once layout finishes, and stores a flag so the tip is not shown
 * again. Picker and cloud screen results return to the fragment under request codes 190 and 1.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewTreeObserver

import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.drawable
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.LoginActivity
import com.jalvetec.standard.ui.creative.CloudFileActivity

import kotlinx.android.synthetic.main.item_upload.view.*

internal class UpLoadFragmentUploadItemSetup(private val fragment: UpLoadFragment) : (AcrobatMgr<UpLoadFragment.Data>) -> Unit {
    override fun invoke(mgr: AcrobatMgr<UpLoadFragment.Data>) {
        mgr.itemDSL {
            resId(R.layout.item_upload)
            showItem { data, pos, itemView ->
                itemView.item_upload_text.text = data.text
                // A resId of -1 means the row has no top icon.
                if (data.resId != -1) {
                    itemView.item_upload_text.drawable {
                        drawTop(data.resId)
                    }
                }
                if (pos == 0) {
                    val key = "gif_function_tips_key"
                    if (!SPUtils.getBoolean(key, false)) {
                        // Shows the upload tip once, after the item has been laid out
                        itemView.rootView.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                val location = IntArray(2)
                                // This runs only after layout, so the window position and size
                                // read here are final rather than zero.
                                itemView.getLocationInWindow(location)
                                val statusBarHeight = StatusBarUtil.getStatusBarHeight(fragment.activity)
                                val tipsView = LayoutInflater.from(itemView.context).inflate(R.layout.toast_gif_upload_layout, null, false)
                                // Centres the tip on the item, shifted left by 15dp; for example,
                                // left 100, width 200 and 15dp as 30px give 170.
                                val staticX = location[0] + itemView.width / 2 - 15f.dip2px()
                                // Places the tip above the item, measured below the status bar;
                                // for example, top 600, status bar 60, height 150 and 10dp as 20px
                                // give 410.
                                val staticY = location[1] - statusBarHeight - itemView.height + 10f.dip2px()
                                ToastUtils.showView(tipsView, Gravity.LEFT or Gravity.TOP, staticX, staticY)
                                // Setting the flag here means later binds of row 0 skip the tip.
                                SPUtils.putBoolean(key, true)
                                // Removing the listener stops this block from running on every
                                // later layout pass.
                                itemView.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                        })
                    }
                }else if (pos == 2){
                    // Only row 2 gets the extra padding, 12dp on top and 7dp at the bottom, with
                    // no side padding.
                    itemView.item_upload_text.setPadding(0,12f.dip2px(),0,7f.dip2px())
                }

            }
            onClick { _, pos ->
                when (pos) {
                    0 -> {
                        if (!AccountUtils.hasLogined()) {
                            fragment.startActivity(Intent(fragment.activity, LoginActivity::class.java))
                            return@onClick
                        }
                        fragment.openGallery()
                    }
                    1 -> {
                        // The video limit is checked before login, so a scene that is already full
                        // shows the hint even when the user is logged out.
                        if (!fragment.canAddVideo()){
                            ToastUtils.show(R.string.hint_scene_limit_one_video)
                            return@onClick
                        }
                        if (!AccountUtils.hasLogined()) {
                            fragment.startActivity(Intent(fragment.activity, LoginActivity::class.java))
                            return@onClick
                        }
                        PictureSelector.create(fragment)
                            .openGallery(PictureMimeType.ofVideo())
                            .isShowCamera(false)
                            .notChooseVideoSecond(20)
                            .forResult(190)
                    }
                    2 -> {
                        if (!AccountUtils.hasLogined()) {
                            fragment.startActivity(Intent(fragment.activity, LoginActivity::class.java))
                            return@onClick
                        }
                        fragment.startActivityForResult(Intent(fragment.context, CloudFileActivity::class.java), 1)
                    }
                }
            }
        }
    }
}
