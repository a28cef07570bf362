/*
 * Runs the design module's startup setup. The companion's init stores a new DesignInit as the
 * shared instance and passes the Application to the inherited init. configInit, an override of a
 * base-class hook, runs three steps in order. It starts Koin with three feature modules, registers
 * global header and footer builders for SmartRefreshLayout, and attaches a permanent observer that
 * turns global offline messages into a dialog on the resumed activity.
 */
package com.jalvetec.design.combination

import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.common.koin.editorModule
import com.jalvetec.design.matting.koin.mattingModule
import com.jalvetec.design.mydesign.koin.myDesignModule
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.base.BaseDesignAppInit
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.base.mApplication
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
import com.jalvetec.laihuapublic.ext.getStr
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class DesignInit : BaseDesignAppInit() {

    companion object {
        /**
         * Assigns the fresh DesignInit to instance before calling init, so instance already points
         * to it during that call.
         */
        fun init(app: Application) {
            instance = DesignInit()
            instance.init(app)
        }
    }

    override fun configInit() {
        // startKoin registers a global Koin context, so this path should run only once per
        // process; a second start fails while a context is already running.
        initKoin()

        initRefreshLayout()
        initOfflineObserver()
    }

    private fun initKoin() {
        // Koin logging is turned off and mApplication becomes the container's Android context; the
        // three modules are loaded together so their definitions can resolve one another.
        startKoin {
            androidLogger(Level.NONE)
            androidContext(mApplication)
            // declare modules
            modules(myDesignModule, mattingModule, editorModule)
        }
    }

    /**
     * The creators are static, so each SmartRefreshLayout built afterwards asks them for its
     * default header and footer; both set the same primary colors and a white accent.
     */
    private fun initRefreshLayout() {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColors(0xff010101.toInt(), 0xffffffff.toInt())//全局设置主题颜色
            ClassicsHeader(context).setAccentColor(0xffffffff.toInt())//指定为经典Header
        }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            layout.setPrimaryColors(0xff010101.toInt(), 0xffffffff.toInt())//全局设置主题颜色
            ClassicsFooter(context).setAccentColor(0xffffffff.toInt())//指定为经典Footer
        }
    }

    private fun initOfflineObserver() {
        // observeForever has no lifecycle owner, so the observer is never removed here and every
        // posted message shows a new dialog.
        BaseViewModel.globalOfflineLiveData.observeForever { msg ->
            mResumeActivity?.apply {
                when (this) {
                    is AppCompatActivity -> {
                        ConfirmDialogFragment()
                            .setTitle(getStr(R.string.offline_tips_cancel))
                            .setDescription(msg)
                            .setUnCancelable()
                            .setOnNegativeClick(getStr(R.string.cancel_text)) {
                                // Cancel opens the home screen through an implicit intent action;
                                // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a
                                // non-Activity context.
                                Intent("com.jalvetec.design.ui.activity.DesignHomeActivity").apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    AppContext.startActivity(this)
                                }
                            }
                            .setOnConfirmClick(getStr(R.string.offline_tips_ok)) {
                                // mResumeActivity is read again at click time and may differ from
                                // the activity that showed the dialog; if it is null then, the
                                // click does nothing.
                                AccountMgrV2.navigationLoginWithOutResult(mResumeActivity ?: return@setOnConfirmClick)
                            }
                            .show(this)
                    }
                }
            }
        }
    }

}
