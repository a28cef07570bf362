/*
 * Edits the text element currently selected on the design canvas through a four-tab dialog: text
 * input, style, typeset and effect. newDialogFragment packs the starting text, TextStyle, Property
 * and effect into the arguments. Each tab inflates its layout into the shared frame, fills its
 * controls from those arguments and posts every edit as a value on a DesignCanvasViewModel event.
 * Style and typeset controls change one TextStyle object in place and post that same object again
 * after each change. The effect list starts with the render's own default effect and then gets the
 * MaterialViewModel items appended; the adapter's selection is matched to the render after layout.
 */
package com.jalvetec.design.editor.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.canvas.render.data.ListStyle
import com.jalvetec.design.editor.canvas.render.data.Property
import com.jalvetec.design.editor.canvas.render.data.TextAlign
import com.jalvetec.design.editor.canvas.render.data.TextStyle
import com.jalvetec.design.editor.canvas.render.element.TextRender
import com.jalvetec.design.editor.common.base.BaseSettingsDialogFragment
import com.jalvetec.design.editor.common.bean.TextEffectBean
import com.jalvetec.design.editor.ui.act.DesignCanvasActivity
import com.jalvetec.design.editor.ui.adapter.TextEffectFillColorAdapter
import com.jalvetec.design.editor.ui.adapter.TextEffectTypeAdapter
import com.jalvetec.design.editor.ui.enums.DialogType
import com.jalvetec.design.editor.ui.frag.RecentColorFragment
import com.jalvetec.design.editor.ui.listener.impl.SaveStateOnSeekBarChangeListenerImpl
import com.jalvetec.design.editor.ui.uibean.CanvasDialogOperation
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.design.editor.ui.view.TextTypeView
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.design.editor.ui.vm.MaterialViewModel
import com.jalvetec.framework.utils.KeyboardUtils
import com.jalvetec.laihuacommon.ext.getResDrawable
import com.jalvetec.laihuapublic.R as PublicR
import com.jalvetec.laihuapublic.ext.configLinearRecyclerView
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.loadImg
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightProvider
import com.jalvetec.laihuapublic.view.LinearGradientView
import okhttp3.internal.toHexString
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TextSettingsDialogFragment : BaseSettingsDialogFragment() {

    /**
     * Comes from the hosting context cast to ViewModelStoreOwner, so it is the instance that
     * context holds rather than one owned by this dialog.
     */
    private lateinit var mViewModel: MaterialViewModel
    /**
     * Koin's sharedViewModel gives the activity-scoped instance, so the events posted here reach
     * the canvas that observes the same view model.
     */
    private val canvasVm by sharedViewModel<DesignCanvasViewModel>()
    /**
     * Falls back to TYPE_TEXT_INPUT when the arguments or the key are missing; it is lazy, so it
     * is read only once the arguments are set.
     */
    val type by lazy {
        arguments?.getInt(BUNDLE_KEY_TEXT_TYPE, TYPE_TEXT_INPUT) ?: TYPE_TEXT_INPUT
    }

    private lateinit var mFrameLayout: FrameLayout
    private lateinit var mFontSize: SeekBar
    private lateinit var mFontSizeNum: TextView
    private lateinit var mTransparency: SeekBar
    private lateinit var mTransparencyNum: TextView
    private lateinit var mTextBold: ImageView
    private lateinit var mTextSlant: ImageView
    private lateinit var mTextUnderLine: ImageView
    private lateinit var mTextDeleteLine: ImageView
    /**
     * Reloaded from the arguments each time the style or typeset tab is built, then changed in
     * place by the controls and posted as the event value.
     */
    private var mTextStyle: TextStyle? = null
    private var mTextEffect: TextEffectBean? = null
    /**
     * The alignment view that is highlighted now, so that setAlignSelect can clear it when another
     * one is chosen; all six alignment views share it.
     */
    private var mSelectedAlign: TextView? = null
    private var mEffectAdapter: TextEffectTypeAdapter? = null
    private lateinit var mLeftSide: TextView
    private lateinit var mCenter: TextView
    private lateinit var mRightSide: TextView
    private lateinit var mTop: TextView
    private lateinit var mMiddle: TextView
    private lateinit var mBottom: TextView
    private lateinit var mSortPoint: ImageView
    private lateinit var mSortNumber: ImageView
    private lateinit var mWordSpace: SeekBar
    private lateinit var mWordSpaceNum: TextView
    private lateinit var mRowSpace: SeekBar
    private lateinit var mRowSpaceNum: TextView
    private lateinit var mSelectColor: CardView
    private var mEffectFillColorAdapter: TextEffectFillColorAdapter? = null
    private lateinit var mEditText: EditText
    /**
     * When the operated render is a TextRender, index 0 holds that render's default effect and the
     * fetched effects follow it, so effect positions are counted from that extra entry.
     */
    private var mTextEffectList: ArrayList<TextEffectBean> = arrayListOf()
    /**
     * Inflated once and reused each time the effect tab opens again, unlike the other tabs, which
     * inflate a new layout each time.
     */
    private var mTextEffectLayout: View? = null
    /**
     * Started after the keyboard is shown for the input tab and closed in hideKeyboard.
     */
    private var keyboardListener:KeyboardHeightProvider? = null
    private var keyBoardHeight = 0

    override fun isPassEvent() = false

    override fun initView() {
        // Both lateinit fields are assigned before the base initView runs; getTextEffect then
        // needs mViewModel.
        mFrameLayout = getFrameLayout()
        mViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(MaterialViewModel::class.java)
        super.initView()
        getTextEffect()
    }

    override fun setType(): Int = type

    /**
     * The order of these titles matches the indexes 0 to 3 that showTabLayout maps to the input,
     * style, typeset and effect tabs.
     */
    override fun getTabTitleList(): Array<String> = arrayOf(
            getString(PublicR.string.text_settings_add_text),
            getString(PublicR.string.text_settings_style),
            getString(PublicR.string.text_settings_typeset),
            getString(PublicR.string.text_settings_effect)
        )

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Called first by every tab except the input tab, so switching away from text entry hides the
     * IME for whatever view has focus in the dialog window.
     */
    private fun hideKeyboard() {
        val view = dialog?.window?.decorView?.findFocus()
        KeyboardUtils.hideKeyboard(context, view)
        keyboardListener?.close()
    }

    /**
     * Fills the field with the text from the arguments and selects all of it, so typing replaces
     * it; without that argument the field stays as inflated.
     */
    private fun initInputData(){
        arguments?.apply {
            val text = getString(BUNDLE_KEY_TEXT)
            text?.let {
                mEditText.setText(it)
                mEditText.setSelectAllOnFocus(true)
                mEditText.selectAll()
            }
        }
    }

    private fun setInputClick(view:View){
        mEditText.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            // Each keystroke posts the whole current text, not the delta, so the canvas always
            // receives the full string.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                canvasVm.changeTextEvent.value = s.toString()
            }

        })
    }

    override fun showTabLayout(index: Int) {
        super.showTabLayout(index)
        when (index) {
            0 ->showTabTextLayout()
            1 -> showTabStyleLayout()
            2 -> showTabTypeLayout()
            3 -> showTabTextEffect()
        }
    }


    /**
     * Opening this tab hides the keyboard like the style and typeset tabs do.
     */
    private fun showTabTextEffect(){
        hideKeyboard()
        if (mTextEffectLayout == null){
            mTextEffectLayout = LayoutInflater.from(context).inflate(R.layout.d_layout_text_effect, mFrameLayout, false)
            initTextEffectView()
        }
        // removeAllViews is needed even on a return visit, because the reused layout may still be
        // attached and addView throws when a child already has a parent.
        mFrameLayout.removeAllViews()
        mFrameLayout.addView(mTextEffectLayout)
    }

   /**
    * A new EditText is inflated on every visit, so the prefill and the text watcher are attached
    * again to that new instance.
    */
   private fun showTabTextLayout(){
        val layout = LayoutInflater.from(context).inflate(R.layout.d_layout_text_content_input, mFrameLayout, false)
        mFrameLayout.removeAllViews()
        mFrameLayout.addView(layout)
        mEditText = layout.findViewById(R.id.ed_text_input)
        mEditText.isFocusable = true
        initInputData()
        setInputClick(layout)
        mEditText.requestFocus()
        // The keyboard is requested 300 ms later on the main thread, and the focused view is
        // looked up at that moment instead of right away.
        Handler().postDelayed({
            keyboardListener?.start()
            val activityView = dialog?.window?.decorView?.findFocus()
            KeyboardUtils.showKeyboard(context, activityView)
        }, 300)
   }

   private fun showTabStyleLayout(){
       hideKeyboard()
        val layout = LayoutInflater.from(context).inflate(R.layout.d_layout_text_style_settings, mFrameLayout, false)
        mFrameLayout.removeAllViews()
        mFrameLayout.addView(layout)
        initStyleData(layout)
        setStyleClick(layout)
   }

   private fun showTabTypeLayout(){
       hideKeyboard()
        val layout = LayoutInflater.from(context).inflate(R.layout.d_layout_text_typeset_settings, mFrameLayout, false)
        mFrameLayout.removeAllViews()
        mFrameLayout.addView(layout)
        initTypeSetData(layout)
        setTypeSetClick(layout)
   }

    /**
     * Runs once from initView; it returns early when the fragment is not attached, and it reads
     * the operated render only if the canvas surface is already set up.
     */
    private fun getTextEffect() {
        if (activity == null) return
        val designCanvasActivity = activity as DesignCanvasActivity
        val operateRender = designCanvasActivity.run {
            if (this.isInitCanvasSurface()) {
                canvasSurface.canvasProxy.getOperateRender()
            } else {
                null
            }
        }
        if (operateRender is TextRender) {
            //add default effect if is null
            if (operateRender.textDefaultEffect == null){
                //hex color string, ignore alpha
                val colorValue = operateRender.getTextStyle().textColor.toHexString()
                val colorStrRemoveAlpha = if(colorValue.length == 8){ "#" + colorValue.subSequence(2,8)} else {"#$colorValue"}
                val defaultTemplate = TextEffectBean.FontColor(null, null, colorStrRemoveAlpha, null, 1)
                val defaultEffect = TextEffectBean(defaultTemplate, null)
                mTextEffectList.add(defaultEffect)
            }else{
                mTextEffectList.add(operateRender.textDefaultEffect!!)
            }
        }
        // The fetched effects are appended after the default entry. The adapter is null until the
        // effect tab is first opened; in that case initTextEffectView hands it the list, and the
        // selection is applied again here.
        mViewModel.getTextEffectList {
            it.apply {
                mTextEffectList.addAll(this)
                mEffectAdapter?.setList(mTextEffectList)
                performRenderSelectedEffect()
            }
        }
    }

    /**
     * Posted to the effect layout so that it runs after layout; it does nothing while that layout
     * has not been inflated. It is called both when the list arrives and when the tab is built,
     * whichever comes last.
     */
    private fun performRenderSelectedEffect() {
        mTextEffectLayout?.post {
            //查找选择的模板位置
            val mActivity = activity as DesignCanvasActivity
            val operateRender = mActivity.canvasSurface.canvasProxy.getOperateRender()
            if (operateRender is TextRender) {
                // A render without an effect bean falls back to position 0, and the bounds check
                // covers a list that is still empty or shorter than that position.
                val position = operateRender.getTextEffectBean()?.position ?: 0
                val adapter = mEffectAdapter
                if (adapter != null && position >= 0 && position < adapter.itemCount) {
                    if (operateRender.getTextEffectBean() == null) {
                        // With no effect on the render, the first item, normally the default
                        // effect built in getTextEffect, is marked as selected.
                        adapter.initSelectedItem(0, adapter.getItem(0))
                    } else {
                        operateRender.getTextEffectBean()?.let {
                            adapter.initSelectedItem(position, it)
                        }
                    }
                    val rv = mTextEffectLayout?.findViewById<RecyclerView>(R.id.rv_effect)
                    rv?.scrollToPosition(position)
                    // A second post is needed, because scrollToPosition only lays the item out on
                    // the next pass; before that findViewHolderForAdapterPosition may return null.
                    rv?.post {
                        val viewHolder = rv?.findViewHolderForAdapterPosition(position)
                        // Clicks the item's view so that whatever click handling the adapter binds
                        // to it runs as it would for a user tap.
                        viewHolder?.itemView?.performClick()
                    }
                }
            }
        }
    }


    /**
     * Sets up two lists: a six-column grid of fill colours and the list of effect types. A choice
     * in either one updates the canvas effect through canvasVm.
     */
    private fun initTextEffectView() {
        mTextEffectLayout?.apply {
            val rvFillColor = findViewById<RecyclerView>(R.id.rv_fill_color)
            rvFillColor.layoutManager =
                GridLayoutManager(rvFillColor.context, 6)
            rvFillColor.addItemDecoration(SpaceItemDecoration(getDp2PxInt(8), 1))
            mEffectFillColorAdapter = TextEffectFillColorAdapter()
            rvFillColor.adapter = mEffectFillColorAdapter
            mEffectFillColorAdapter?.setOnChangeColorListener { _, position ->
                if (position == 0) {
                    val itemBean = if (mEffectAdapter?.clickPosition == 0){
                        TextEffectBean(TextEffectBean.FontColor(null, null, "#EEEEEE", null, 1), null)
                    }else{
                        mEffectAdapter?.clickItem
                    }
                    canvasVm.changeTextEffectEvent.value = Pair(itemBean, true)
                    mEffectFillColorAdapter?.setEffectData(itemBean)
                } else {
                    val colorInfo = mEffectFillColorAdapter?.getItem(position)

                    // type: 0 图片, 1 纯色, 2 渐变
                    val uiColor = when (colorInfo?.type) {
                        0 -> {
                            UiColor(null, null, colorInfo.imageUrl)
                        }
                        1 -> {
                            UiColor(Color.parseColor(colorInfo.color), null, null)
                        }
                        2 -> {
                            colorInfo.color?.let {
                                val arrayColor = ColorAnalysisUtil.analysisGradientColor(it)
                                UiColor(null, arrayColor, null)
                            }
                        }
                        else -> {
                            null
                        }
                    }
                    canvasVm.operateDialogEvent.value =
                        CanvasDialogOperation(
                            DialogType.DIALOG_TEXT_EFFECT_RECENT_COLOR,
                            uiColor?.let { RecentColorFragment.newTextStyleStateBundle(it) }
                                ?: Bundle()
                        )
                    // The stored index skips the first reset cell; for example, tapping grid
                    // position 3 stores 2.
                    canvasVm.mEffectColorPositionOfList = position - 1
                }
            }
            val rvEffect = findViewById<RecyclerView>(R.id.rv_effect)
            rvEffect.configLinearRecyclerView(
                PublicR.color.transparent,
                getDp2PxInt(8),
                0,
                0,
                false,
                false
            )
            mEffectAdapter = TextEffectTypeAdapter()
            mEffectAdapter?.setList(mTextEffectList)
            rvEffect.adapter = mEffectAdapter
            // Covers the case where the effect list arrived before this tab was first opened.
            performRenderSelectedEffect()
            mEffectAdapter?.setOnItemClickCallback { position, bean, isEditAutograph ->
                if (isEditAutograph) {
                    canvasVm.operateDialogEvent.value =
                        CanvasDialogOperation(DialogType.DIALOG_TEXT_EFFECT_SETTING)
                } else {
                    canvasVm.changeTextEffectEvent.value = Pair(bean, true)
                    // Applying an effect directly clears the adapter's edit cache fields, with -1
                    // and null marking that nothing is cached.
                    mEffectAdapter?.mEditEffectCachePositon = -1
                    mEffectAdapter?.mEditEffectCache = null
                    mEffectFillColorAdapter?.setEffectData(bean)
                }
            }

        }
    }

    /**
     * Fills the style tab from the arguments. The colour swatch shows the effect's fill when there
     * is an effect, and the plain text colour otherwise.
     */
    private fun initStyleData(view: View) {
        val textFont = view.findViewById<TextTypeView>(R.id.tv_text_font)
        mSelectColor = view.findViewById(R.id.iv_text_color)
        mFontSize = view.findViewById(R.id.seekbar_font_size)
        mFontSizeNum = view.findViewById(R.id.tv_font_num)
        mTransparency = view.findViewById(R.id.seekbar_transparency)
        mTransparencyNum = view.findViewById(R.id.tv_transparency_num)
        mTextBold = view.findViewById(R.id.iv_bold)
        mTextSlant = view.findViewById(R.id.iv_slant)
        mTextUnderLine = view.findViewById(R.id.iv_underline)
        mTextDeleteLine = view.findViewById(R.id.iv_delete_line)
        mTextStyle = arguments?.getParcelable(BUNDLE_KEY_TEXT_STYLE)
        val mProperty = arguments?.getParcelable<Property?>(BUNDLE_KEY_PROPERTY)
        mTextEffect = arguments?.getSerializable(BUNDLE_KEY_TEXT_EFFECT) as TextEffectBean?
        mTextStyle?.apply {
            // toInt truncates, so a text size of 24.6 shows as 24 on both the slider and the
            // label.
            mFontSize.progress = textSize.toInt()
            mFontSizeNum.text = textSize.toInt().toString()
            // The slider shows transparency, the inverse of alpha; for example, an alphaValue of
            // 0.75 gives (1 - 0.75) * 100 = 25, and a missing Property counts as alpha 1, which
            // gives 0.
            val transparency = ((1 - (mProperty?.alphaValue ?: 1f)) * 100).toInt()
            mTransparency.progress = transparency
            mTransparencyNum.text = transparency.toString()
            mTextBold.isSelected = bold
            mTextSlant.isSelected = italic
            mTextUnderLine.isSelected = underline
            mTextDeleteLine.isSelected = strikethrough

            fontStyle?.apply {
                if (fontName != null) {
                    textFont.text = fontName
                    fontUrl?.let {
                        textFont.trySetContent(it)
                    }
                }
            }
        }

        val textEffect = mTextEffect
        // The UiColor built here is stored on the swatch's tag for the click handler. It is null
        // when the style is missing, the effect has no fontColor or the type is unknown; a tap
        // then opens nothing.
        val uiColor = if (textEffect == null) {
            mTextStyle?.run {
                mSelectColor.findViewById<ImageView>(R.id.iv_text_fill)
                    .setBackgroundColor(textColor)
                UiColor(textColor, null, null)
            }
        } else {
            textEffect.fontColor?.run {
                val textFill = mSelectColor.findViewById<ImageView>(R.id.iv_text_fill)
                val linearGradient = mSelectColor.findViewById<View>(R.id.linear_gradient)
                // type: 0 图片, 1 纯色, 2 渐变
                when (type) {
                    0 -> {
                        textFill.loadImg(imageUrl?.fullResourceUrl())
                        linearGradient.gone()
                        UiColor(null, null, imageUrl)
                    }
                    1 -> {
                        textFill.setImageDrawable(ColorAnalysisUtil.getGradientDrawable(color))
                        linearGradient.gone()
                        UiColor(Color.parseColor(color), null, null)
                    }
                    2 -> {
                        linearGradient.visible()
                        color?.let {
                            ColorAnalysisUtil.setGradientColorToView(
                                getDp2PxInt(30), getDp2PxInt(30), it,
                                linearGradient as LinearGradientView
                            )
                            UiColor(
                                null,
                                ColorAnalysisUtil.analysisGradientColor(
                                    it
                                ),
                                null
                            )
                        }
                    }
                    else -> {
                        null
                    }
                }
            }
        }
        // setStyleClick reads this tag, so this method has to run before the click listener fires.
        mSelectColor.tag = uiColor
    }

    private fun setStyleClick(view: View) {
        view.findViewById<ConstraintLayout>(R.id.group_text_font)
            .setOnClickListener {
                canvasVm.operateDialogEvent.value = CanvasDialogOperation(
                    DialogType.DIALOG_SELECT_FONT
                )
            }
        // Opens the recent-colour dialog only when initStyleData was able to store a UiColor on
        // the tag.
        mSelectColor.setOnClickListener { it ->
            if (it.tag != null) {
                canvasVm.operateDialogEvent.value = CanvasDialogOperation(
                    DialogType.DIALOG_TEXT_RECENT_COLOR, RecentColorFragment.newTextColorStateBundle(it.tag as UiColor)
                )
            }
        }
        // 设置字体大小
        mFontSize.setOnSeekBarChangeListener(object :SaveStateOnSeekBarChangeListenerImpl(canvasVm){
            // While the slider is dragged, each value goes out through the without-save event,
            // unlike the toggle buttons, which use changeTextStyleEvent.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                mFontSizeNum.text = progress.toString()
                mTextStyle?.apply {
                    textSize = progress.toFloat()
                    canvasVm.changeTextStyleWithoutSaveEvent.value = this
                }
            }
        })
        // 设置透明度
        mTransparency.setOnSeekBarChangeListener(object :SaveStateOnSeekBarChangeListenerImpl(canvasVm){
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                mTransparencyNum.text = progress.toString()
                mTextStyle?.let {
                    // This reverses the mapping used when the tab was filled; a progress of 25
                    // sends alpha (100 - 25) / 100 = 0.75. It is sent only while a TextStyle is
                    // present, even though the value does not come from it.
                    canvasVm.changeRenderTransparencyEvent.value = (100 - progress) / 100f
                }
            }
        })
        // 点击 B
        mTextBold.setOnClickListener {
            // The new state comes from the icon's selected flag, so the icon and the style stay in
            // sync only while each change goes through this listener.
            val bold = !mTextBold.isSelected
            mTextBold.isSelected = bold
            mTextStyle?.apply {
                this.bold = bold
                canvasVm.changeTextStyleEvent.value = this
            }
        }
        // 点击 I
        mTextSlant.setOnClickListener {
            val slant = !mTextSlant.isSelected
            mTextSlant.isSelected = slant
            mTextStyle?.apply {
                this.italic = slant
                canvasVm.changeTextStyleEvent.value = this
            }

        }
        // Underline and strikethrough are kept apart. Turning underline on while strikethrough is
        // on also clears strikethrough; turning underline off leaves strikethrough as it is.
        mTextUnderLine.setOnClickListener {
            val underLine = mTextUnderLine.isSelected
            val newState = !underLine
            val deleteLine = mTextDeleteLine.isSelected

            mTextUnderLine.isSelected = newState
            mTextStyle?.apply {
                this.underline = newState

                // underLine holds the old state, so this branch runs only when underline is being
                // switched on and strikethrough is currently selected.
                if (deleteLine && !underLine) {
                    this.strikethrough = !deleteLine
                    mTextDeleteLine.isSelected = !deleteLine
                }
                canvasVm.changeTextStyleEvent.value = this
            }
        }
        // Mirrors the underline handler: turning strikethrough on clears an active underline in
        // both the style and the icon.
        mTextDeleteLine.setOnClickListener {
            val deleteLine = mTextDeleteLine.isSelected
            val newState = !deleteLine
            val underLine = mTextUnderLine.isSelected

            mTextDeleteLine.isSelected = newState
            mTextStyle?.apply {
                this.strikethrough = newState
                if (underLine && !deleteLine) {
                    this.underline = !underLine
                    mTextUnderLine.isSelected = !underLine
                }
                canvasVm.changeTextStyleEvent.value = this
            }
        }
    }



    /**
     * Fills the typeset tab from the arguments: one alignment highlight, the list style icon and
     * both spacing sliders.
     */
    private fun initTypeSetData(view: View) {
        mLeftSide = view.findViewById(R.id.tv_left_side)
        mRightSide = view.findViewById(R.id.tv_right_side)
        mCenter = view.findViewById(R.id.tv_center)
        mTop = view.findViewById(R.id.tv_top)
        mMiddle = view.findViewById(R.id.tv_middle)
        mBottom = view.findViewById(R.id.tv_bottom)
        mSortPoint = view.findViewById(R.id.iv_sort_point)
        mSortNumber = view.findViewById(R.id.iv_sort_number)
        mWordSpace = view.findViewById(R.id.seekbar_word_space)
        mWordSpaceNum = view.findViewById(R.id.tv_word_space_num)
        mRowSpace = view.findViewById(R.id.seekbar_row_space)
        mRowSpaceNum = view.findViewById(R.id.tv_row_space_num)
        mTextStyle = arguments?.getParcelable(BUNDLE_KEY_TEXT_STYLE)
        mTextStyle?.apply {
            when (align) {
                TextAlign.ALIGN_HORIZONTAL_LEFT -> mSelectedAlign = setAlignSelect(mSelectedAlign, mLeftSide)
                TextAlign.ALIGN_HORIZONTAL_CENTER -> mSelectedAlign = setAlignSelect(mSelectedAlign, mCenter)
                TextAlign.ALIGN_HORIZONTAL_RIGHT -> mSelectedAlign = setAlignSelect(mSelectedAlign, mRightSide)
                TextAlign.ALIGN_VERTICAL_TOP -> mSelectedAlign = setAlignSelect(mSelectedAlign, mTop)
                TextAlign.ALIGN_VERTICAL_CENTER -> mSelectedAlign = setAlignSelect(mSelectedAlign, mMiddle)
                TextAlign.ALIGN_VERTICAL_BOTTOM -> mSelectedAlign = setAlignSelect(mSelectedAlign, mBottom)
            }

            // LIST_STYLE_NONE needs no work, because both icons come from a newly inflated layout
            // and start unselected.
            when(listStyle){
                ListStyle.LIST_STYLE_NONE->{}
                ListStyle.LIST_STYLE_POINTS->{ mSortPoint.isSelected = true}
                ListStyle.LIST_STYLE_NUMBER->{mSortNumber.isSelected = true}
            }
            mWordSpace.progress = charSpacingExtra.toInt()
            mWordSpaceNum.text = charSpacingExtra.toString()
            // Line spacing is stored as a fraction and the slider shows hundredths; for example,
            // 1.25 gives progress 125 and the label "1.25".
            mRowSpace.progress = (lineSpacingExtra * 100).toInt()
            mRowSpaceNum.text = lineSpacingExtra.toString()
        }
    }

    /**
     * One align value covers both the horizontal and the vertical options, so choosing a vertical
     * one replaces any horizontal alignment and the other way round.
     */
    private fun setAlignment(align:TextAlign){
        mTextStyle?.apply {
            this.align = align
            canvasVm.changeTextStyleEvent.value = this
        }
    }

    /**
     * Posts the whole style after the list style is changed, using the event that the toggle
     * buttons also use.
     */
    private fun setListStyle(listStyle: ListStyle){
        mTextStyle?.apply {
            this.listStyle = listStyle
            canvasVm.changeTextStyleEvent.value = this
        }
    }

    private fun setTypeSetClick(view: View) {

        mLeftSide.setOnClickListener {
            mSelectedAlign = setAlignSelect(mSelectedAlign, mLeftSide)
            setAlignment(TextAlign.ALIGN_HORIZONTAL_LEFT)
        }
        mCenter.setOnClickListener {
            mSelectedAlign = setAlignSelect(mSelectedAlign, mCenter)
            setAlignment(TextAlign.ALIGN_HORIZONTAL_CENTER)
        }
        mRightSide.setOnClickListener {
            mSelectedAlign = setAlignSelect(mSelectedAlign, mRightSide)
            setAlignment(TextAlign.ALIGN_HORIZONTAL_RIGHT)
        }
        mTop.setOnClickListener {
            mSelectedAlign = setAlignSelect(mSelectedAlign, mTop)
            setAlignment(TextAlign.ALIGN_VERTICAL_TOP)
        }
        mMiddle.setOnClickListener {
            mSelectedAlign = setAlignSelect(mSelectedAlign, mMiddle)
            setAlignment(TextAlign.ALIGN_VERTICAL_CENTER)
        }
        mBottom.setOnClickListener {
            mSelectedAlign = setAlignSelect(mSelectedAlign, mBottom)
            setAlignment(TextAlign.ALIGN_VERTICAL_BOTTOM)
        }
        // A second tap on the selected icon clears it and sends LIST_STYLE_NONE; selecting it
        // clears the number icon, so at most one list style is ever selected.
        mSortPoint.setOnClickListener {
            if (mSortPoint.isSelected) mSortPoint.isSelected = false else {
                mSortPoint.isSelected = true
                mSortNumber.isSelected = false
            }
            if (mSortPoint.isSelected) setListStyle(ListStyle.LIST_STYLE_POINTS)  else setListStyle(ListStyle.LIST_STYLE_NONE)
        }
        // The same toggle as for points, with the two icons swapped.
        mSortNumber.setOnClickListener {
            if (mSortNumber.isSelected) mSortNumber.isSelected = false else {
                mSortNumber.isSelected = true
                mSortPoint.isSelected = false
            }
            if (mSortNumber.isSelected) setListStyle(ListStyle.LIST_STYLE_NUMBER) else setListStyle(ListStyle.LIST_STYLE_NONE)
        }
        mWordSpace.setOnSeekBarChangeListener(object : SaveStateOnSeekBarChangeListenerImpl(canvasVm) {
            // Progress maps to charSpacingExtra one to one, with no scaling.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                mWordSpaceNum.text = progress.toString()
                mTextStyle?.apply {
                    charSpacingExtra = progress.toFloat()
                    canvasVm.changeTextStyleWithoutSaveEvent.value = this
                }
            }
        })
        mRowSpace.setOnSeekBarChangeListener(object : SaveStateOnSeekBarChangeListenerImpl(canvasVm) {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // 吸附到最近的 25 的倍数
                val progress = progress.run {
                    val lastProgress = this % 25
                    if (lastProgress > 12) {
                        this + 25 - lastProgress
                    } else {
                        this - lastProgress
                    }
                }
                // Setting the snapped progress calls this listener again with a value that is
                // already a multiple of 25; it snaps to itself, and SeekBar does not call the
                // listener when the progress does not change, so the recursion stops.
                mRowSpace.progress = progress
                mRowSpaceNum.text = (progress / 100.0).toString()
                mTextStyle?.apply {
                    lineSpacingExtra = progress / 100.0f
                    canvasVm.changeTextStyleWithoutSaveEvent.value = this
                }
            }

            // Both touch callbacks are overridden with empty bodies and do not call super, so the
            // base class's start and stop handling does not run for this slider, unlike the other
            // sliders.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }

    /**
     * Returns the newly selected view so that the caller can store it as mSelectedAlign for the
     * next switch; a null previous view is skipped.
     */
    private fun setAlignSelect(beforeSelected: TextView?, afterSelected: TextView): TextView {
        beforeSelected?.isSelected = false
        afterSelected.isSelected = true
        return afterSelected
    }

    /**
     * Puts the selected-state drawable on top of the left-alignment view.
     */
    private fun setTextHorizontal() {
        mLeftSide.setCompoundDrawablesWithIntrinsicBounds(
            null,
            getResDrawable(PublicR.drawable.d_selector_text_left_side_selected),
            null,
            null
        )
    }

    private fun setTextVertical() {
    }

    /**
     * The keys here have to match between newDialogFragment and the places that read the
     * arguments. The TYPE values are what setType returns through type.
     */
    companion object {
        private const val BUNDLE_KEY_TEXT_TYPE = "text_type"
        private const val BUNDLE_KEY_TEXT = "text"
        private const val BUNDLE_KEY_TEXT_STYLE = "style"
        private const val BUNDLE_KEY_PROPERTY = "property"
        private const val BUNDLE_KEY_TEXT_EFFECT = "text_effect"
        const val TEXT_SETTINGS_DIALOG_FRAGMENT = "TextSettingsDialogFragment"
        const val TYPE_TEXT_INPUT = 1
        const val TYPE_TEXT_STYLE = 2
        const val TYPE_TEXT_TYPESET = 3
        const val TYPE_TEXT_EFFECT = 4

        /**
         * Packs every starting value into the arguments. effectBean may be null, and the style tab
         * then shows the plain text colour as its swatch.
         */
        fun newDialogFragment(
            textType: Int,
            text: String,
            property: Property,
            textStyle: TextStyle,
            effectBean: TextEffectBean?
        ): TextSettingsDialogFragment {
            return TextSettingsDialogFragment().apply {
                val args = Bundle()
                args.putInt(BUNDLE_KEY_TEXT_TYPE, textType)
                args.putString(BUNDLE_KEY_TEXT, text)
                args.putParcelable(BUNDLE_KEY_TEXT_STYLE, textStyle)
                args.putParcelable(BUNDLE_KEY_PROPERTY, property)
                args.putSerializable(BUNDLE_KEY_TEXT_EFFECT, effectBean)
                arguments = args
            }
        }
    }

}
