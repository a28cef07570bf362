/*
 * Hosts a full-screen web page inside a title-bar activity and wires the page's title, sharing,
 * permission, file-picking and alert requests to native UI. init runs data, view and WebView setup
 * in a fixed order: intent extras are read first, because the share button and the first load
 * depend on them. The WebView's chrome client calls back into the activity, and the image-pick
 * result returns through onActivityResult, which answers the pending file callback. The lifecycle
 * overrides forward resume, pause and destroy to the WebView, and Back walks the page history
 * before it closes the activity.
 */
package com.jalvetec.kt.module.unclassed.ui.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView

import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedActivityWebBinding
import com.jalvetec.kt.module.unclassed.ui.competition.CompetitionMgr
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.xlog.JalvetecLogger

open class WebActivity : BaseBindActivity<IBasePresenter, KtUnclassedActivityWebBinding>(), JalveTecWebView.IWebParamsCallback {

    protected var mUrl: String? = null
    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private var OPEN_IMG = 0
    /**
     * Holds the page's pending file-chooser callback until the picker returns, then it is reset to
     * null so it is answered only once.
     */
    private var mFilePathCallback : ValueCallback<Array<Uri>>? = null
    protected var mIsShowShare = false
    /**
     * When set, it overrides the page title on the first page only (see onReceivedTitle).
     */
    private var mTitle: String? = null //标题可以指定

    private val isTutorial: Boolean by lazy {
        intent.getBooleanExtra("data_two", false)
    }

    private val mPageSource: String by lazy {
        intent.getStringExtra("source") ?: ""
    }

    override val pageSource: String
        get() {
        return mPageSource
    }

    /**
     * noCacheTag is a sentinel for "no cache mode given"; cacheMode turns it into null.
     */
    private var webCache: Int = noCacheTag

    override fun getResId(): Int {
        return com.jalvetec.kt.module.unclassed.R.layout.kt_unclassed_activity_web
    }

    /**
     * initData must run before initView and initWebView, because those read mIsShowShare, mUrl and
     * webCache from the extras.
     */
    override fun init(savedInstanceState: Bundle?) {
        setWindowInspect(layout.root)
        initData()
        initView()
        initWebView()
        initOtherView(savedInstanceState)
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    protected open fun initOtherView(savedInstanceState: Bundle?) {}

    private fun initData() {
        intent?.extras?.run {
            mUrl = getString("web_url")
            mTitle = getString("web_title", "")
            mIsShowShare = getBoolean("web_show_share", false)
            webCache = getInt("web_cache", noCacheTag)
            // Switches the title bar to white icon and text and applies a fixed background color
            // to the toolbar and the web root.
            if(getBoolean("vip_page_style", false)){
                findViewById<ImageView>(R.id.title_bar_back_img).setImageResource(R.drawable.ic_back_white)
                tvTitle.setTextColor(Color.WHITE)
                findViewById<View>(R.id.toolbarLayout).setBackgroundColor(Color.parseColor("#151417"))
                layout.webRootLayout.setBackgroundColor(Color.parseColor("#151417"))
            }
        }
    }

    private fun initView() {
        tvTitle.ellipsize = TextUtils.TruncateAt.MIDDLE
        if(mIsShowShare){
            vShare.visibility = View.VISIBLE
        }
        // Shares the URL the WebView is showing now, not mUrl, so pages reached by navigation are
        // shared as they are.
        vShare.setOnClickListener {
            val url = layout.webWebview.url
            if(url != null){
                // URLs containing "5years" get a fixed title and description; every other URL
                // takes its text from CompetitionMgr.
                if (url.contains("5years")){
                    val shareBean = ShareBean.Builder()
                            .setTitle("示例5周年庆，终身VIP限量抢购")
                            .setDes("绝无仅有的力度，会员功能无限制使用，低调！低调！低调！")
                            .setUrl(url)
                            .setSource("H5")
                            .creative()
                    goShare(shareBean)
                }else{
                    val shareBean = ShareBean.Builder()
                            .setTitle(CompetitionMgr.getShareTitle())
                            .setDes(CompetitionMgr.getShareDescription())
                            .setUrl(url)
                            .setSource("H5")
                            .creative()
                    goShare(shareBean)
                }

            }else{
                toastS("分享失败，URL为空")
            }
        }
        ivClose.setOnClickListener {
            finish()
        }
    }

    private val tvTitle: TextView by lazy {
        findViewById<TextView>(R.id.title_bar_title_tv)
    }

    private val vShare: View by lazy {
        findViewById<View>(R.id.title_bar_share)
    }
    private val ivClose: AppCompatImageView by lazy {
        findViewById<AppCompatImageView>(R.id.title_bar_close_img)
    }

    override fun onResume() {
        super.onResume()
        layout.webWebview.onResume()
        // Timers are resumed and paused together with the activity so page scripts stop running in
        // the background.
        layout.webWebview.resumeTimers()
    }

    override fun onPause() {
        super.onPause()
        layout.webWebview.onPause()
        layout.webWebview.pauseTimers()
    }

    /**
     * Maps the requested WebView capture resources to Android runtime permissions. For example, a
     * request for audio only gives the grant list [RESOURCE_AUDIO_CAPTURE] and the permission list
     * [RECORD_AUDIO]. If the emitted result is true, exactly those resources are granted; if it is
     * false, the request is denied. The RxPermissions instance is created on the first request and
     * reused afterwards.
     */
    private fun handleWebPermissionRequest(request: PermissionRequest) {
        if (mRxPermission == null) {
            mRxPermission = RxPermissions(this)
        }
        JalvetecLogger.d("收到权限请求${request.resources.joinToString(",")}")
        mRxPermission?.let { rxPermissions ->
            //是否请求麦克风
            val hasAudio = request.resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
            //是否请求相机
            val hasVideo = request.resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
            val grantedResource = ArrayList<String>()
            val requestPermissions = ArrayList<String>()
            if(hasAudio){
                grantedResource.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
                requestPermissions.add(Manifest.permission.RECORD_AUDIO)
            }
            if (hasVideo){
                grantedResource.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
                requestPermissions.add(Manifest.permission.CAMERA)
            }
            rxPermissions.request(*requestPermissions.toTypedArray()).schedule().subscribe({
                if (it){
                    request.grant(grantedResource.toTypedArray())
                }else{
                    request.deny()
                }
            },{
                // On an error the user sees a toast and the page is denied, so the request is
                // never left unanswered.
                toastS(it.localizedMessage)
                //发生未知异常，失败
                request.deny()
            }).let {
                // Registered so the subscription is disposed together with the activity.
                addDisposable(it)
            }
        }

    }

    private fun initWebView() {
        // The retry action in the state layout reloads the original intent URL.
        layout.webStateLayout.setRefreshListener { webLoad(mUrl) }
        layout.webWebview.onCreateInitWebView(this, this, this, object : JalveTecWebView.InitCallBack {
            override fun handleUrlParams(url: String?) {
                this@WebActivity.handleUrlParams(url)
            }

            override fun showNoNetworkView() {
                layout.webStateLayout.showNoNetworkView()
            }

            // Returning null means no cache mode was passed in the intent.
            override fun cacheMode(): Int? {
                if(webCache == noCacheTag){
                    return null
                }
                return webCache
            }
        }, this)
        layout.webWebview.webChromeClient = object : WebChromeClient() {
            // After the user has navigated, the page's own title wins and mTitle is only the
            // fallback for a blank title. On the first page the given mTitle wins, and the page
            // title is used only when mTitle is blank.
            override fun onReceivedTitle(view: WebView, title: String) {
                if (view.canGoBack()) {
                    setTitle(if (LhStringUtils.isBlank(title)) mTitle else title)
                } else {
                    setTitle(if (LhStringUtils.isBlank(mTitle)) title else mTitle)
                }
            }

            override fun onPermissionRequest(request: PermissionRequest) {
                // Requests that ask for neither the microphone nor the camera skip the
                // confirmation dialog. Camera and microphone requests first need the user's
                // consent in a dialog that cannot be cancelled, so the request always ends in a
                // grant or a deny.
                if (!request.resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
                        && !request.resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                    handleWebPermissionRequest(request)
                    return
                }
                AlertDialog.Builder(this@WebActivity)
                        .setMessage("${request.origin} 请求使用相机或麦克风，是否允许？")
                        .setPositiveButton("允许") { _, _ -> handleWebPermissionRequest(request) }
                        .setNegativeButton("拒绝") { _, _ -> request.deny() }
                        .setCancelable(false)
                        .show()
            }

            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                JalvetecLogger.d("onShowFileChooser : ")
                // Returning true means this code now owns the callback, so it must be answered
                // later in onActivityResult.
                mFilePathCallback = filePathCallback
                val i = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                i.type = "image/*"
                startActivityForResult(i, OPEN_IMG)
                return true
            }

            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                val builder = AlertDialog.Builder(this@WebActivity)
                builder.setMessage(message)
                        .setPositiveButton(getS(R.string.sure), null)
                builder.setCancelable(false)
                val dialog = builder.create()
                dialog.show()
                // The result is confirmed right after the dialog is shown, so the page script
                // carries on without waiting for the user to dismiss it.
                result.confirm()
                return true
            }
        }
        webLoad(mUrl)
    }

    /**
     * Only the query part after the first "?" is read. For example, "p?a=1&isShare=1" splits into
     * "a=1" and "isShare=1", and the second pair shows the share button. Pairs that do not split
     * into exactly two parts are ignored. When the intent already asked for the share button, the
     * URL cannot hide it.
     */
    private fun handleUrlParams(url: String?){
        url?.split("?")?.run {
            if(size > 1){
                this[1].split("&").forEach { s->
                    val params = s.split("=")
                    if(params.size == 2 && params[0] == "isShare" && !mIsShowShare){
                        vShare.setVisible(params[1] == "1")
                    }
                }
            }
        }
    }

    private fun setTitle(title: String?) {
        tvTitle.text = LhStringUtils.getString(title)
    }

    /**
     * Tutorial mode also shows the close button and loads through webLoadPost; other pages use the
     * plain webLoad call on the WebView.
     */
    protected open fun webLoad(url: String?) {
        layout.webStateLayout.hide()
        JalvetecLogger.d("WebView.loadUrl : $url")
        layout.webWebview?.run {
            if(isTutorial){
                ivClose.visibility = View.VISIBLE
                webLoadPost(url)
            }else{
                webLoad(url)
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OPEN_IMG) {
            // A cancelled pick or an empty result delivers null, which still completes the page's
            // pending chooser.
            if (resultCode == Activity.RESULT_OK && data != null && data.data != null) {
                mFilePathCallback?.run {
                    this.onReceiveValue(arrayOf(data.data!!))
                    mFilePathCallback = null
                }
            } else {
                mFilePathCallback?.run {
                    this.onReceiveValue(null)
                    mFilePathCallback = null
                }
            }
        }
    }

    /**
     * Back first walks the WebView history and leaves the activity only when there is no page to
     * go back to.
     */
    override fun onBackPressed() {
        quitWeb()
    }

    private fun quitWeb() {
        if (layout.webWebview.canGoBack()) {
            layout.webWebview.goBack()
        } else {
            handleWebNotCanBack()
        }
    }

    private fun handleWebNotCanBack(){
            super.onBackPressed()
    }

    private fun goShare(shareBean: ShareBean){
        UnclassedRouter.startShareActivity(7, shareBean)
    }

    override fun onDestroy() {
        super.onDestroy()
        layout.webWebview.run {
            pauseTimers()
            // Child views are removed before destroy, and timers are paused first.
            removeAllViews()
            destroy()
        }
    }

    companion object {
        /**
         * Negative sentinel stored in webCache when the intent gives no "web_cache" value.
         */
        private const val noCacheTag = -3
    }
}
