/*
 * Shows an editable two-sided chat as a vertical list, where each row is a speech bubble with an
 * avatar head on the left or right. The rows are backed by chatList, and every change to the data
 * goes through methods here that notify both the adapter and talkListener. Dragging a row up or
 * down reorders the list. Each head is drawn as a static image, as the first frame of a cached
 * WebP file, or as a Lottie animation read from a cached file. When a head file is not cached yet,
 * the row waits until notifyFileDownLoad rebinds it. The owner should call onDestroyView so that
 * pending WebP decodes are disposed.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.iteratorViewTree
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.file.exists
import com.jalvetec.kt.module.base.ext.isImage
import com.jalvetec.kt.module.base.ext.isWebP
import com.jalvetec.kt.module.creative.core.model.sprite.LottieSprite
import com.jalvetec.kt.module.creative.core.model.sprite.WebPSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.widget.talk.TalkContentLayout
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.media.libwebp.decoder.WebPDecoder
import com.jalvetec.media.libwebp.io.loader.FileLoader
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.ui.widget.JalvetecLottieView
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.io.FileInputStream
import java.util.Collections

class TalkRecyclerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleId: Int = 0
) :
    RecyclerView(context, attributeSet, styleId) {
    /**
     * Holds the data the adapter reads. It is internal so the editing listener classes can reach
     * it, and setChatData refills it in place instead of replacing it.
     */
    internal val chatList = mutableListOf<ChatItem>()
    private val mAdapter = MAdapter()
    private val mCompositeDisposable = CompositeDisposable()

    var onEditFocus: ((View, Boolean) -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = mAdapter
        ItemTouchHelper(ItemTouchCallBack()).attachToRecyclerView(this)
        // The defaults are copied item by item because setParam and the editors change ChatItem
        // fields, and editing the shared companion list directly would change it for every later
        // instance.
        setChatData(defaultChatList.map { it.copy() }.toMutableList())
    }

    private inner class ItemTouchCallBack : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: ViewHolder
        ): Int {
            // Only vertical dragging is allowed, and swiping is turned off, which is why onSwiped
            // does nothing.
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            val swipeFlags = 0
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: ViewHolder,
            target: ViewHolder
        ): Boolean {
            // The data is moved on every drag step, and returning true lets ItemTouchHelper keep
            // following the finger.
            mAdapter.move(viewHolder.adapterPosition, target.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {}
    }

    inner class MAdapter : Adapter<MViewHolder>() {

        /**
         * A value of -1 means no row is being edited. During binding, a holder that is still in
         * edit mode is closed unless its position matches this value.
         */
        var currentEditPosition = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
            val view = when (viewType) {
                1 -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_talk_left, parent, false)
                else -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_talk_right, parent, false)
            }
            // Turns off hardware acceleration for each inflated bubble view.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            return MViewHolder(view).apply {
                contentLayout.onStartEdit = TalkRecyclerViewStartEditListener(this@MAdapter, this)
                contentLayout.onFinishEdit = TalkRecyclerViewFinishEditListener(this, this@TalkRecyclerView)
                contentLayout.onEditTo = TalkRecyclerViewContentEditListener(this, this@TalkRecyclerView)
                contentLayout.onEditFocus = TalkRecyclerViewEditFocusForwarder(this@TalkRecyclerView)
                contentLayout.onDelete = TalkRecyclerViewChatDeleter(this, this@TalkRecyclerView, this@MAdapter)
                contentLayout.totalContentLength = TalkRecyclerViewTotalLengthProvider(this@TalkRecyclerView)
                // one click handler shared by the static head and the lottie head
                val clickHead = TalkRecyclerViewHeadClickListener(viewType, this@TalkRecyclerView)
                head.onClick(clickHead)
                headLottie.onClick(clickHead)
            }
        }

        override fun onBindViewHolder(holder: MViewHolder, position: Int) {
            val chatItem = chatList[position]
            holder.contentLayout.setText(chatItem.content)
            // Recycled holders can still be in edit mode from another item, so binding closes the
            // editor on every row except the one being edited.
            if (holder.contentLayout.inEditMode && position != currentEditPosition) {
                holder.contentLayout.hideEdit()
            }
            // A flipped sprite mirrors both head views horizontally. Both branches set scaleX
            // explicitly, so a recycled holder does not keep the previous item's mirroring.
            if (chatItem.isFlip){
                holder.head.scaleX = -1f
                holder.headLottie.scaleX = -1f
            } else{
                holder.head.scaleX = 1f
                holder.headLottie.scaleX = 1f
            }
            // Chooses how to draw the head. A URL that isImage and is not isWebP loads straight
            // into the ImageView. Any other URL is looked up in CacheMgr's local file, where WebP
            // files show their first frame in the ImageView and everything else is treated as a
            // Lottie file.
            if (chatItem.url.isImage() && !chatItem.url.isWebP()){
                loadImage(context,chatItem.url,holder.head)
                holder.head.setVisible(VISIBLE)
                holder.headLottie.setVisible(INVISIBLE)
            } else{
                val filePath = CacheMgr.getFileLocalFilePath(chatItem.url)
                if (exists(filePath)){
                    if (chatItem.url.isWebP()){
                        holder.head.setVisible(VISIBLE)
                        holder.headLottie.setVisible(INVISIBLE)
                        loadWebPThumb(filePath, holder.head)

                    } else{
                        holder.head.setVisible(INVISIBLE)
                        holder.headLottie.setVisible(VISIBLE)
                        try {
                            // If the file fails to open or parse, the failure is caught and passed
                            // to throwDevelopmentExceptionWhenDebug, and the Lottie view stays
                            // visible.
                            holder.headLottie.setAnimation(FileInputStream(File(filePath)), filePath)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            throwDevelopmentExceptionWhenDebug(e)
                        }
                    }
                } else{
                    // Both views keep whatever they showed before, and notifyFileDownLoad rebinds
                    // the row later.
                    JalvetecLogger.i("lottie 文件不存在,等待下载通知再刷新")
                }
            }
            JalvetecLogger.i("onBindViewHolder $chatItem ")
        }

        override fun getItemCount(): Int = chatList.size

        /**
         * Type 1 inflates the left layout. onCreateViewHolder treats every other value, here 2, as
         * the right layout.
         */
        override fun getItemViewType(position: Int): Int = when (chatList[position].type) {
            ChatType.LEFT -> 1
            ChatType.RIGHT -> 2
        }

        /**
         * Moves one item by swapping it with its neighbours, so the items in between shift by one.
         * For example, from 1 to 4 it swaps (1,2), (2,3) and (3,4), and from 4 to 1 it swaps
         * (4,3), (3,2) and (2,1).
         */
        fun move(fromPosition: Int, toPosition: Int) {
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(chatList, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(chatList, i, i - 1)
                }
            }
            notifyItemMoved(fromPosition, toPosition)
        }

        /**
         * Decodes only frame 0 of the WebP file. A null frame is reported through onError to the
         * error ignorer. The subscription is added to mCompositeDisposable so that onDestroyView
         * can cancel it.
         */
        private fun loadWebPThumb(filePath: String, imageView: ImageView) {
            Observable.create<Bitmap> {
                val decoder = WebPDecoder()
                decoder.load(FileLoader(filePath))
                val bitmap = decoder.getFrameBitmap(0)
                if (bitmap != null) {
                    it.onNext(bitmap)
                } else {
                    it.onError(RuntimeException("未获取到缩略图"))
                }
            }.schedule().subscribe(
                TalkRecyclerViewWebPThumbSetter(this@TalkRecyclerView, imageView),
                TalkRecyclerViewWebPThumbErrorIgnorer
            ).also {
                mCompositeDisposable.add(it)
            }
        }
    }

    inner class MViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val head = view.findViewById<ImageView>(R.id.chat_left_head)
        val headLottie = view.findViewById<JalvetecLottieView>(R.id.chat_left_head_lottie)
        val contentLayout = view.findViewById<TalkContentLayout>(R.id.chat_content)

        init {
            // Despite its name, this adds the head width to the horizontal margins of the head and
            // the content. For example, 40 + 8 + 8 + 4 + 4 = 64, and a list 720 wide then allows
            // bubbles up to 720 - 128 = 592.
            val headHeight =
                head.layoutParams.width + head.marginStart + head.marginEnd + contentLayout.marginStart + contentLayout.marginEnd
            contentLayout.maxWidth = measuredWidth - headHeight * 2
            headLottie.setFailureListener { e ->
                JalvetecLogger.e("加载lottie失败")
            }
        }
    }

    fun setChatData(chatList: MutableList<ChatItem>) {
        // Passing the list's own object would make clear() empty the source before addAll runs, so
        // the chat would end up empty.
        require(this.chatList !== chatList) { "请不要设置同一个对象,下面的clean方法会导致对话内容清空" }
        this.chatList.clear()
        this.chatList.addAll(chatList)
        mAdapter.notifyDataSetChanged()
        talkListener?.onChatListChange()
    }

    fun addChatItem(chatItem: ChatItem) {
        // Only the current total is checked, so at 999 characters a new item can still be added.
        if (getTotalLength() >= TALK_TOTAL_LENGTH){
            toastS("对话总字数不能超过1000字")
            return
        }
        chatList.add(chatItem)
        mAdapter.notifyItemInserted(chatList.lastIndex)
        talkListener?.onChatListChange()
    }

    /**
     * Returns a new list, so callers cannot change chatList's order. The ChatItem objects inside
     * are still the same objects.
     */
    fun getChatList(): List<ChatItem> = chatList.toTypedArray().toList()

    /**
     * Compares only content and type in order, so changes to heads, flip or tone still count as
     * the default list.
     */
    fun isDefaultChatList(): Boolean {
        val listDefault = defaultChatList
        if (chatList.size == listDefault.size) {
            listDefault.forEachIndexed { index, chatItem ->
                val itemAt = chatList[index]
                if (itemAt.content != chatItem.content || itemAt.type != chatItem.type) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * The sum of the content lengths of all items, compared against TALK_TOTAL_LENGTH.
     */
    fun getTotalLength() = chatList.sumBy { it.content.length }

    fun onEditContentFinish() {
        // Empty bubbles are removed before listeners are told about the change, and only then are
        // views walked to finish editing.
        cleanEmptyChat()
        talkListener?.onChatListChange()
        iteratorViewTree { view, level -> TalkRecyclerViewEditFinishNotifier(view, level) }
    }

    /**
     * Removes items whose content is blank after trimming. It starts over after each removal
     * because taking an item out of chatList during this for-each loop would break the iterator,
     * and the break stops the old loop.
     */
    private fun cleanEmptyChat() {
        for (chatItem in chatList) {
            if (chatItem.content.trim().isEmpty()) {
                removeItem(chatList.indexOf(chatItem))
                cleanEmptyChat()
                break
            }
        }
    }

    private fun removeItem(position: Int) {
        if (position >= 0) {
            chatList.removeAt(position)
            mAdapter.notifyItemRemoved(position)
            // Rebinds every row after the removed one, because their positions shifted down by
            // one.
            mAdapter.notifyItemRangeChanged(position, chatList.size - position)
        } else {
            throwDevelopmentExceptionWhenDebug("position不能为$position")
        }
    }

    /**
     * Left rows take sprite1 and right rows take sprite2. A full rebind then reloads every head.
     */
    fun setTemplateModel(sprite1: Sprite, sprite2: Sprite) {
        chatList.forEach {
            if (it.type == ChatType.LEFT){
                it.setParam(sprite1)
            } else{
                it.setParam(sprite2)
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Copies resourceId and url from the sprite. tone is copied only for Lottie and WebP sprites,
     * so other sprite types keep the item's previous tone.
     */
    private fun ChatItem.setParam(sprite: Sprite){
        this.resourceId = sprite.resourceId
        this.url = sprite.url
        when (sprite) {
            is LottieSprite -> {
                this.tone = sprite.tone
            }
            is WebPSprite -> {
                this.tone = sprite.tone
            }
            else -> {

            }
        }
        this.isFlip = sprite.isFlip()
    }

    private fun Sprite?.isFlip():Boolean{
        // A null sprite, or one without outward, counts as not flipped.
        return this?.outward?.isFlipped?:false
    }

    var talkListener: TalkListener? = null

    /**
     * onChatListChange is called after every list mutation here. The sprite getters supply the URL
     * and flip state for newly added bubbles.
     */
    interface TalkListener {
        fun onChatListChange()
        fun getCurrentSprite1(): Sprite?
        fun getCurrentSprite2(): Sprite?
    }

    fun onDestroyView() {
        // clear() disposes the pending thumbnail decodes and leaves the container usable if more
        // loads start later.
        mCompositeDisposable.clear()
    }

    fun notifyFileDownLoad(url: String) {
        JalvetecLogger.i("lottie/webp 文件下载成功 刷新 $url")
        // Rebinds every row whatever the URL, so any row whose file is now cached picks it up.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * On an empty list, a left bubble is added without scrolling. Otherwise a trailing blank right
     * bubble is replaced by a new left one, while a trailing blank left bubble blocks the add. For
     * example, [L "hi", R ""] becomes [L "hi", L ""], and [L ""] stays unchanged.
     */
    fun addLeftChat(){
        if (chatList.isEmpty()){
            //初始化，则另起一行
            ChatItem(ChatType.LEFT, "").also {
                it.url = talkListener?.getCurrentSprite1()?.url
                it.isFlip = talkListener?.getCurrentSprite1().isFlip()
            }.also {
                addChatItem(it)
            }
            trackEvent("LaipicAppAIEditorClick", "click_type" to "新增")
            return
        }

        //如果当前为右边，另起一行
        val lastOne = chatList.last()
        //如果最后一条数据是右边，而且内容是空的，删除
        if (lastOne.type == ChatType.RIGHT && lastOne.content.isBlank()){
            removeItem(chatList.lastIndex)
        }
        ChatItem(ChatType.LEFT, "").also {
            it.url = talkListener?.getCurrentSprite1()?.url
            it.isFlip = talkListener?.getCurrentSprite1().isFlip()
        }.also {
            // The list is empty here only when its single item was a blank right bubble that was
            // just removed.
            if (chatList.isNotEmpty()){
                //如果最后一条数据也是左边，而且内容是空的，跳过
                if (lastOne.type == ChatType.LEFT && lastOne.content.isBlank()) return
                addChatItem(it)
                smoothScrollToPosition(chatList.lastIndex)
                trackEvent("LaipicAppAIEditorClick", "click_type" to "新增")
            } else{
                addChatItem(it)
                smoothScrollToPosition(chatList.lastIndex)
                trackEvent("LaipicAppAIEditorClick", "click_type" to "新增")
            }
        }
    }

    /**
     * Mirrors addLeftChat with the sides swapped, using sprite2 for the new bubble's head.
     */
    fun addRightChat(){
        if (chatList.isEmpty()){
            //初始化，则另起一行
            ChatItem(ChatType.RIGHT, "").also {
                it.url = talkListener?.getCurrentSprite2()?.url
                it.isFlip = talkListener?.getCurrentSprite2().isFlip()
            }.also {
                addChatItem(it)
            }
            trackEvent("LaipicAppAIEditorClick", "click_type" to "新增")
            return
        }

        //如果当前为左边，另起一行
        val lastOne = chatList.last()
        // A trailing blank left bubble is dropped so that the new right bubble takes its place.
        if (lastOne.type == ChatType.LEFT && lastOne.content.isBlank()){
            removeItem(chatList.lastIndex)
        }
        ChatItem(ChatType.RIGHT, "").also {
            it.url = talkListener?.getCurrentSprite2()?.url
            it.isFlip = talkListener?.getCurrentSprite2().isFlip()
        }.also {
            // The list is empty here only when its single item was a blank left bubble that was
            // just removed.
            if (chatList.isNotEmpty()){
                //如果最后一条数据也是右边，而且内容是空的，跳过
                if (lastOne.type == ChatType.RIGHT && lastOne.content.isBlank()) return
                addChatItem(it)
                smoothScrollToPosition(chatList.lastIndex)
                trackEvent("LaipicAppAIEditorClick", "click_type" to "新增")
            } else{
                addChatItem(it)
                smoothScrollToPosition(chatList.lastIndex)
                trackEvent("LaipicAppAIEditorClick", "click_type" to "新增")
            }
        }
    }

    companion object{
        /**
         * Limit on the total characters across all bubbles, checked before each add.
         */
        const val TALK_TOTAL_LENGTH = 1000

        /**
         * Built once on first use and used only as a template. The init block copies its items,
         * and isDefaultChatList compares against it.
         */
        private val defaultChatList: List<ChatItem> by lazy(TalkRecyclerViewDefaultChatListFactory)

    }
}
