/*
 * Manages a two-person dialogue editor. setTemplateModel picks two sprites from the template's
 * first scene, shows each one as an image, a WebP first frame or a Lottie animation, and gives
 * them to the talk list, where sprite 1 backs LEFT items and sprite 2 backs RIGHT items. Chat
 * content comes from the inspiration library sheet, from the side buttons, or from setTalkContent,
 * which holds content in a cache until the layout exists and initData applies it. Resource
 * downloads are added to mCompositeDisposable, which onDestroyView clears. Keyboard height events
 * are dropped for a short time after an edit field gains focus.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.file.exists
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.base.ext.isImage
import com.jalvetec.kt.module.base.ext.isWebP
import com.jalvetec.kt.module.creative.core.model.ext.isValidateAITalk
import com.jalvetec.kt.module.creative.editor.databinding.FragmentTalkBinding
import com.jalvetec.kt.module.creative.editor.utils.fullHeight
import com.jalvetec.kt.module.creative.editor.widget.talk.TalkHelpDialog
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.media.libwebp.decoder.WebPDecoder
import com.jalvetec.media.libwebp.io.loader.FileLoader
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.ui.widget.JalvetecLottieView
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.io.FileInputStream

class TalkFragment : BaseBindVMFragment<BaseViewModel, FragmentTalkBinding>() {

    /**
     * Set only by setTemplateModel, as the first element of the sorted valid sprites; it supplies
     * the url and flip of LEFT chat items and the content of the first person view.
     */
    private var currentSprite1: Sprite? = null
    private var currentSprite2: Sprite? = null

    /**
     * Holds content passed to setTalkContent before the layout is initialized; initData applies it
     * once and resets it to null, and the last call made before the layout exists wins.
     */
    private var setTalkContentCache: List<ChatItem>? = null

    private val timeShield = TimeShield()

    /**
     * Builds the library sheet fixed in its expanded state: it cannot be dragged and back does not
     * close it. A selected chat replaces the whole list and sets a stored flag.
     */
    private fun getFragmentLibrary(): InspirationLibraryFragment {
        return InspirationLibraryFragment().apply {
            peekHeight = -1
            expandHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            allowBackClose = false
            isDraggable = false
            skipCollapsed = false
            initState = BottomSheetBehavior.STATE_EXPANDED
            setOnSelectChatContent { chat ->
                this@TalkFragment.onSelectChatContent(chat)
                SPUtils.putBoolean("ai_talk_use_library", true)
            }
        }
    }

    /**
     * Maps PersonA to a LEFT item and PersonB to a RIGHT item, copying the matching sprite's url
     * and flip. If no template has been set yet, url is null and isFlip is false. Any other role
     * throws IllegalArgumentException.
     */
    private fun onSelectChatContent(chat: ChatContent) {
        val personList = chat.chat
        val chatList = personList.map {
            when (it) {
                is PersonA -> {
                    ChatItem(ChatType.LEFT, it.text).apply {
                        url = this@TalkFragment.currentSprite1?.url
                        isFlip = this@TalkFragment.currentSprite1.isFlip()
                    }
                }
                is PersonB -> {
                    ChatItem(ChatType.RIGHT, it.text).apply {
                        url = this@TalkFragment.currentSprite2?.url
                        isFlip = this@TalkFragment.currentSprite2.isFlip()
                    }
                }
                else -> throw IllegalArgumentException("未知的对话角色")
            }
        }
        layout.fragmentTalkRcl.setChatData(chatList.toMutableList())
    }

    override fun initVM(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initView() {
        layout.fragmentTalkPersonSd1.onClick {
            layout.fragmentTalkRcl.addLeftChat()
        }
        layout.fragmentTalkPersonSd2.onClick {
            layout.fragmentTalkRcl.addRightChat()
        }
        layout.fragmentTalkControlBar.setOnTouchListener(onControlTouchListener)
        layout.fragmentTalkInspirationBg.onClick {
            val fragment = getFragmentLibrary()
            val fragmentManager = requireActivity().supportFragmentManager
            fragment.show(fragmentManager, InspirationLibraryFragment::class.java.simpleName)
            trackEvent("LaipicAppAIEditorClick", "click_type" to "灵感文库")
        }
        layout.fragmentTalkRcl.talkListener = talkListener
        layout.fragmentTalkHelp.onClick {
            // A click within 1000 ms of the last accepted click is ignored, so repeated taps
            // cannot stack several help dialogs.
            if (timeShield.inShield(1000))
                return@onClick
            timeShield.newShield()
            val dialog = TalkHelpDialog()
            dialog.show(
                requireActivity().supportFragmentManager,
                TalkHelpDialog::class.java.name
            )
        }

        // Records when an edit field gained focus; keyboardHeightObserver uses this time to filter
        // events.
        layout.fragmentTalkRcl.onEditFocus = { _, hasFocus ->
            if (hasFocus) {
                lastFocusTime = SystemClock.elapsedRealtime()
            }
        }

        layout.fragmentTalkPerson1Lottie.setFailureListener {
            JalvetecLogger.e("加载lottie失败")
        }
        layout.fragmentTalkPerson2Lottie.setFailureListener {
            JalvetecLogger.e("加载lottie失败")
        }
    }

    /**
     * Read only in initView, so the host must assign it before the view is created for it to take
     * effect.
     */
    var onControlTouchListener: View.OnTouchListener? = null

    private val talkListener = object : TalkRecyclerView.TalkListener {

        override fun getCurrentSprite1(): Sprite? = currentSprite1

        override fun getCurrentSprite2(): Sprite? = currentSprite2

        override fun onChatListChange() {
            this@TalkFragment.onChatListChange()
        }
    }

    /**
     * Hides each side's add button once at least one chat exists on that side, and shows it again
     * when none remain. INVISIBLE keeps the button's space in the layout.
     */
    private fun onChatListChange() {
        val chatList = layout.fragmentTalkRcl.chatList
        val leftCount = chatList.firstOrNull { it.type == ChatType.LEFT }
        if (leftCount != null) {
            layout.fragmentTalkPersonSd1.setVisible(View.INVISIBLE)
        } else {
            layout.fragmentTalkPersonSd1.setVisible(View.VISIBLE)
        }
        val rightCount = chatList.firstOrNull { it.type == ChatType.RIGHT }
        if (rightCount != null) {
            layout.fragmentTalkPersonSd2.setVisible(View.INVISIBLE)
        } else {
            layout.fragmentTalkPersonSd2.setVisible(View.VISIBLE)
        }
    }

    override fun initObserve() {}

    override fun initData() {
        if (setTalkContentCache != null) {
            layout.fragmentTalkRcl.setChatData(setTalkContentCache!!.toMutableList())
            setTalkContentCache = null
        }
    }

    /**
     * Starts at construction time, so keyboard events in the first 300 ms after creation are also
     * filtered.
     */
    private var lastFocusTime = SystemClock.elapsedRealtime()

    fun extraBottomHeight(): Int {
        return layout.fragmentTalkBottom.fullHeight()
    }

    /**
     * For example, focus at t=1000 ms and an event at 1200 ms is dropped; an event at 1400 ms with
     * height 0 ends content editing. Any height below 1 counts as the keyboard being closed.
     */
    fun keyboardHeightObserver(height: Int) {
        // Ignore keyboard events arriving right after an edit field gained focus
        if (SystemClock.elapsedRealtime() - lastFocusTime < 300) {
            JalvetecLogger.w("过滤本次软键盘事件")
            return
        }
        if (height < 1) {
            layout.fragmentTalkRcl.onEditContentFinish()
        }
    }

    /**
     * A null sprite or a null outward counts as not flipped.
     */
    private fun Sprite?.isFlip(): Boolean = this?.outward?.isFlipped ?: false

    /**
     * Needs at least two sprites in scenes[0] that pass isValidateAITalk. These are sorted with
     * the comparator, and the first two become the left and right persons; any others are ignored.
     * With fewer, only an error is logged and the current sprites stay. Control bar visibility is
     * set whenever the model is non-null: it is hidden only when optimized equals "Horizontal".
     */
    fun setTemplateModel(templateModel: TemplateModel?) {
        templateModel ?: return
        if (templateModel.scenes.isNotEmpty()) {
            val scene = templateModel.scenes[0]
            val validateList = scene.sprites.filter { it.isValidateAITalk() }
            if (validateList.size >= 2) {
                val sortList = validateList.sortedWith(TalkFragmentSpriteXComparator<Sprite>())
                val sprite1 = sortList[0]
                val sprite2 = sortList[1]
                this.currentSprite1 = sprite1
                this.currentSprite2 = sprite2
                layout.fragmentTalkRcl.setTemplateModel(sprite1, sprite2)
                loadResFile(sprite1, layout.fragmentTalkPerson1, layout.fragmentTalkPerson1Lottie)
                loadResFile(sprite2, layout.fragmentTalkPerson2, layout.fragmentTalkPerson2Lottie)
            } else {
                JalvetecLogger.e("场景模板参数异常2")
            }
        } else {
            JalvetecLogger.e("场景模板参数异常1")
        }

        if (templateModel.optimized == "Horizontal") {
            layout.fragmentTalkControlBarView.setVisible(false)
        } else {
            layout.fragmentTalkControlBarView.setVisible(true)
        }
    }

    /**
     * Returns a new list, so the caller can change its order without touching the view's list; the
     * ChatItem objects themselves are shared.
     */
    fun getTalkContent(): List<ChatItem> {
        return layout.fragmentTalkRcl.chatList.toList()
    }

    fun setTalkContent(content: List<ChatItem>) {
        if (layoutIsInitialized()) {
            layout.fragmentTalkRcl.setChatData(content.toMutableList())
        } else {
            setTalkContentCache = content
        }
    }

    /**
     * Reports false before the layout exists instead of reading the view.
     */
    fun isDefaultChatList(): Boolean {
        return if (layoutIsInitialized()) {
            layout.fragmentTalkRcl.isDefaultChatList()
        } else {
            false
        }
    }

    fun getTotalLength(): Int {
        return layout.fragmentTalkRcl.getTotalLength()
    }

    private val mCompositeDisposable = CompositeDisposable()

    /**
     * Image URLs that are not WebP load straight from the url. Everything else is read from the
     * local cache path: WebP shows its first frame, and any other file is fed to the Lottie view.
     * When the cached file is missing, it is downloaded and this method runs again. The flip is
     * applied on every call, even before a download finishes.
     */
    private fun loadResFile(sprite: Sprite, imageView: ImageView, lottieView: JalvetecLottieView) {
        val url = sprite.url
        if (url.isImage() && !url.isWebP()) {
            imageView.setVisible(true)
            lottieView.setVisible(false)
            loadImage(context, url, imageView)
        } else {
            val resPath = CacheMgr.getFileLocalFilePath(url)
            if (exists(resPath)) {
                if (url.isWebP()) {
                    imageView.setVisible(View.VISIBLE)
                    lottieView.setVisible(View.INVISIBLE)
                    loadWebPThumb(resPath, imageView)
                } else {
                    imageView.setVisible(false)
                    lottieView.setVisible(true)
                    val inputStream = FileInputStream(File(resPath))
                    lottieView.setAnimation(inputStream, resPath)
                }
            } else {
                // Download the resource, then load it again once the file exists
                val observable = FileCacheMgr.requestDownload(url.getRealUrl(), resPath).schedule()
                // Checks again that the file exists, so a completion without the file does not
                // start another download through the recursive call. After a reload, the talk list
                // is told that this url is now available.
                val disposable = observable.doOnComplete {
                    if (exists(resPath)) {
                        loadResFile(sprite, imageView, lottieView)
                        layout.fragmentTalkRcl.notifyFileDownLoad(url)
                    }
                }.subscribe(TalkFragmentResDownloadLogger, TalkFragmentResDownloadErrorLogger)
                // Tracked so that onDestroyView disposes downloads still in flight.
                mCompositeDisposable.add(disposable)
            }
        }
        // Mirrors both views with scaleX -1. Both values are set explicitly because the same views
        // are reused across setTemplateModel calls.
        if (sprite.isFlip()) {
            imageView.scaleX = -1f
            lottieView.scaleX = -1f
        } else {
            imageView.scaleX = 1f
            lottieView.scaleX = 1f
        }
    }

    /**
     * Decodes only frame 0 of the WebP and hands the Bitmap to Glide. A null frame becomes an
     * error, which goes to the error consumer instead of reaching Glide.
     */
    private fun loadWebPThumb(filePath: String, imageView: ImageView) {
        val observable = Observable.create(ObservableOnSubscribe<Bitmap> {
            val webPDecoder = WebPDecoder()
            webPDecoder.load(FileLoader(filePath))
            val bitmap = webPDecoder.getFrameBitmap(0)
            if (bitmap != null) {
                it.onNext(bitmap)
            } else {
                it.onError(RuntimeException("未获取到缩略图"))
            }
        })

        observable
            .schedule()
            .subscribe({
                Glide.with(this@TalkFragment)
                    .load(it)
                    .into(imageView)
            }, TalkFragmentWebPThumbErrorIgnorer)
            .let { addDispose(it) }

    }

    /**
     * clear() disposes the tracked downloads but leaves the composite usable, which matters
     * because the fragment may create its view again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mCompositeDisposable.clear()
        layout.fragmentTalkRcl.onDestroyView()
    }

    /**
     * Masks each word in every chat item with stars of the same length, changing the items in
     * place, and then sets the list again so the view refreshes. For example, the word "abc" in
     * "xabcx" becomes "x***x". A null or empty word list, or an empty chat list, changes nothing.
     */
    fun setSensitiveWordList(wordList: List<String>?) {
        wordList ?: return
        val chatList = layout.fragmentTalkRcl.chatList
        if (chatList.isValid() && wordList.isValid()) {
            wordList.forEach { word ->
                chatList.forEach { item ->
                    item.content = item.content.replace(word, createStartChat(word.length))
                }
            }
            setTalkContent(chatList)
        }
    }

    // Builds a mask of '*' characters with the given length
    private fun createStartChat(count: Int): String {
        // A count of 0 or less returns an empty string.
        val builder = StringBuilder()
        for (i in 0 until count) {
            builder.append("*")
        }
        return builder.toString()
    }
}
