/*
 * A full-screen transparent dialog fragment lets the user type subtitle text and pick a style
 * while a subtitle view previews the result. init gets the activity-scoped SubtitleViewModel,
 * loads styles from SubtitleRouter into a horizontal list, and wires the text watcher, tips popup,
 * keyboard watcher and buttons. When the keyboard appears, the input area is raised by the
 * keyboard height and initSubtitleLayout sizes the preview and loads the bean's text. Confirm
 * writes the font and selected style into the bean and sends it through requestSubtitleEdit, while
 * close or keyboard hide sends null.
 */
package com.jalvetec.kt.module.subtitle.edit

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.business.creative.subtitle.SubtitleBusiness
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.ext.clearContent
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.function.addKeyBoardWatcher
import com.jalvetec.framework.utils.view.enable
import com.jalvetec.kt.module.creative.core.model.bean.SubtitleEditBean
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Font
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleInfoModel
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleStyle
import com.jalvetec.kt.module.router.subtitle.SubtitleRouter
import com.jalvetec.kt.module.subtitle.R
import com.jalvetec.kt.module.subtitle.databinding.FragmentEditSubtitleTextBinding
import com.jalvetec.kt.module.subtitle.databinding.LayoutSubtitleStyleItem2Binding
import com.jalvetec.kt.module.subtitle.edit.vm.SubtitleViewModel
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment
import com.jalvetec.standard.ui.subtitle.widgets.FirstLastMarginItemDecoration
import com.jalvetec.standard.vm.Injection

class EditSubtitleTextFragment : BaseBindDialogFragment<FragmentEditSubtitleTextBinding>() {
    private lateinit var mSubtitleViewModel: SubtitleViewModel
    /**
     * Null when there are no arguments or the key is absent.
     */
    private val styleId: String? by lazy { arguments?.getString(KEY_SUBTITLE_SELECT_STYLE_ID, null) }
    /**
     * Sent as the bean's styleId on confirm; internal so other classes in the module can read or
     * set it.
     */
    internal var selectStyleId: String? = styleId
    /**
     * The arguments must hold a Font under KEY_SUBTITLE_FONT, since the non-null cast throws on
     * first access otherwise.
     */
    internal val mFont: Font by lazy { arguments?.getSerializable(KEY_SUBTITLE_FONT) as Font }
    internal val styleList = arrayListOf<SubtitleStyle>()
    /**
     * When null, text edits and confirm leave no bean to update, and confirm sends null to the
     * view model.
     */
    private val mBean: SubtitleEditBean? by lazy { arguments?.getParcelable(KEY_SUBTITLE_EDIT) }
    internal var mStyleAdapter: AcrobatBindAdapter<SubtitleStyle>? = null
    private var textChangeListener: OnTextChangeListener? = null
    /**
     * Filled by the height callback of the keyboard watcher and used as the bottom margin of the
     * input background.
     */
    private var keyBoardH = 0
    /**
     * Kept so onDestroyView can unregister the same listener instance.
     */
    var boardWatcher: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var onSubtitleLayoutSize: OnSubtitleLayoutSize? = null
    private var subtitleInfoModel: SubtitleInfoModel? = null

    companion object {
        private const val TAG = "EditSubtitleTextFragment"
        const val KEY_SUBTITLE_EDIT = "KEY_SUBTITLE_EDIT"
        const val EDIT_SUBTITLE_EDIT = 1
        const val EDIT_SUBTITLE_ADD = 2
        const val KEY_SUBTITLE_SELECT_STYLE_ID = "KEY_SUBTITLE_SELECT_STYLE_ID"
        const val KEY_SUBTITLE_FONT = "KEY_SUBTITLE_FONT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NORMAL with a transparent full-screen theme lets the layout cover the whole
        // window.
        setStyle(STYLE_NORMAL, R.style.TransparentFullScreenActivity)
    }

    /**
     * Sets a transparent background and the bottom_enter animation, then reassigns the attributes
     * so the window picks up the changed copy before the base class inflates the view.
     */
    override fun createDialogView(inflater: LayoutInflater, container: ViewGroup?): View {
        val lp = dialog?.window?.attributes
        dialog?.window?.setBackgroundDrawableResource(com.jalvetec.kt.module.base.R.color.transparent)
        lp?.windowAnimations = com.jalvetec.kt.module.base.R.style.bottom_enter
        dialog?.window?.attributes = lp
        return super.createDialogView(inflater, container)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // ADJUST_PAN with ALWAYS_VISIBLE opens the keyboard as the dialog shows, and that keyboard
        // show is what triggers initSubtitleLayout.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        return dialog
    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
    }

    override fun init(savedInstanceState: Bundle?) {
        // Scoped to the activity, so a result from requestSubtitleEdit reaches the same view model
        // instance the host activity uses.
        mSubtitleViewModel = ViewModelProvider(activity as ViewModelStoreOwner, Injection.provideJalvetecViewModelFactory(SubtitleBusiness())).get(SubtitleViewModel::class.java)
        // A preview model only takes effect if setSubtitleInfoModel was called before init.
        subtitleInfoModel?.let {
            getLayout().subtitleView.isEnabled = false
            getLayout().subtitleView.setSubtitleInfoModel(it)
        }
        initObserver()
        getLayout().ivClean.isEnabled = false
        getLayout().et.round(4.0f, Color.parseColor("#FF242424"))
        styleList.addAll(SubtitleRouter.getSubtitleStyleList())
        // The guard keeps the adapter, layout manager and item decoration from being attached
        // twice.
        if (mStyleAdapter == null) {
            mStyleAdapter = getStyleAdapter()
            getLayout().rvSubtitleStyle.adapter = mStyleAdapter
            getLayout().rvSubtitleStyle.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            getLayout().rvSubtitleStyle.addItemDecoration(FirstLastMarginItemDecoration(15f.getDpInt(), 12f.getDpInt()))
            mStyleAdapter?.setData(styleList)
        }
        getLayout().ivClean.enable(R.drawable.ic_edit_subtitle_clean_unenable, R.drawable.ic_edit_subtitle_clean_enable)
        getLayout().ivSubtitleStyleConfirm.enable(R.drawable.ic_edit_function_subtitle_confirm_unenable, R.drawable.ic_edit_function_subtitle_confirm)
        getLayout().et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Mirrors every edit into the bean and the preview; for example, clearing to ""
            // disables both confirm and clean, and any character enables them.
            override fun afterTextChanged(s: Editable) {
                getLayout().ivClean.isEnabled = s.isNotEmpty()
                mBean?.text = s.toString()
                getLayout().subtitleView.updateSubtitleText(s.toString())
                if (s.isNotEmpty()) {
                    getLayout().ivSubtitleStyleConfirm.isEnabled = true
                    getLayout().ivClean.isEnabled = true
                } else {
                    getLayout().ivSubtitleStyleConfirm.isEnabled = false
                    getLayout().ivClean.isEnabled = false
                }
            }
        })
        // The icon shows as active while the popup is open and switches back when the popup is
        // dismissed.
        getLayout().ivSubtitleStyleTips.setOnClickListener {
            getLayout().ivSubtitleStyleTips.setImageResource(R.drawable.ic_edit_function_subtitle_tips)
            val window = SubtitleUseTipsPopupWindow(requireContext())
            window.setOnDismissListener { getLayout().ivSubtitleStyleTips.setImageResource(R.drawable.ic_edit_function_subtitle_tips_unenable) }
            PopupWindowCompat.showAsDropDown(window, getLayout().ivSubtitleStyleTips, (-22.5f).getDpInt(), (-5f).getDpInt(), Gravity.START)
        }
        // The first callback records the keyboard height, and the second receives whether the
        // keyboard is visible; isDetached guards against handling events after detach.
        boardWatcher = dialog?.window?.addKeyBoardWatcher({ keyBoardH = it }, {
            if (!isDetached) {
                // Each keyboard show reruns initSubtitleLayout, which reloads the bean's text into
                // the field.
                if (it) {
                    val layoutParams = getLayout().vEtBg.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.setMargins(0, 0, 0, keyBoardH)
                    getLayout().vEtBg.layoutParams = layoutParams
                    initSubtitleLayout()
                    getLayout().et.requestFocus()
                } else {
                    // Hiding the keyboard counts as cancelling, the same as the close button.
                    mSubtitleViewModel.requestSubtitleEdit(null)
                    dismissAllowingStateLoss()
                }
            }
        })
        getLayout().ivClose.click {
            mSubtitleViewModel.requestSubtitleEdit(null)
            dismissAllowingStateLoss()
        }
        // Font and style are copied into the bean only here, so only a confirmed edit carries
        // them.
        getLayout().ivSubtitleStyleConfirm.click {
            mBean?.font = mFont
            mBean?.styleId = selectStyleId
            mSubtitleViewModel.requestSubtitleEdit(mBean)
            dismissAllowingStateLoss()
        }
        getLayout().ivClean.click {
            getLayout().et.clearContent()
        }

    }

    private fun initSubtitleLayout() {
        if (onSubtitleLayoutSize != null) {
            // Returns early if the size provider becomes null; both values must be known before
            // the ratio can be built.
            val width = onSubtitleLayoutSize?.getWidth() ?: return
            val height = onSubtitleLayoutSize?.getHeight() ?: return
            // The ratio string fixes one side and derives the other, e.g. 1080x1920 gives
            // "W,1080:1920", while 1920x1080 gives "H,1920:1080" and equal sides also use "H".
            val ratio = if (width == height) {
                "H,$width:$height"
            } else if (width < height) {
                "W,$width:$height"
            } else {
                "H,$width:$height"
            }
            val layoutParams = getLayout().subtitleView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = ratio
            getLayout().subtitleView.layoutParams = layoutParams
            // Posted so the text and font are applied after the new dimension ratio has been laid
            // out.
            getLayout().subtitleView.post {
                // Overwrites the font size on the shared mFont, so the bean sent on confirm
                // carries this 14dp value converted by getDp.
                mFont.fontSize = 14f.getDp()
                mBean?.let {
                    val text = it.text
                    if (!text.isNullOrEmpty()) {
                        getLayout().ivSubtitleStyleConfirm.isEnabled = true
                        getLayout().subtitleView.updateSubtitleText(text)
                        getLayout().ivClean.isEnabled = true
                        getLayout().et.setText(text)
                        getLayout().et.selectionMoveEnd()
                    } else {
                        getLayout().ivSubtitleStyleConfirm.isEnabled = false
                        // The placeholder only appears in the preview; the edit field stays empty
                        // and confirm stays disabled.
                        getLayout().subtitleView.updateSubtitleText("请输入文字")
                        getLayout().ivClean.isEnabled = false
                    }
                    // Only runs when a bean exists, so without one the preview keeps its current
                    // font.
                    getLayout().subtitleView.updateFont(mFont)
                }

            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken only from a host context implementing the interface; otherwise it
        // stays null.
        if (context is OnTextChangeListener) {
            textChangeListener = context
        }
    }

    override fun onDestroyView() {
        // Unregisters the keyboard watcher from the window's decor view observer before the view
        // is torn down.
        if (boardWatcher != null) {
            dialog?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(boardWatcher!!)
        }
        super.onDestroyView()
    }

    /**
     * Builds an adapter with a single item type bound to LayoutSubtitleStyleItem2Binding; the
     * binder and holder creator get the fragment so they can reach its style state.
     */
    private fun getStyleAdapter() = AcrobatBindAdapter<SubtitleStyle> {
        val dsl = AcrobatBindDSL<SubtitleStyle, LayoutSubtitleStyleItem2Binding>()
        dsl.showItem(EditSubtitleTextFragmentStyleBinder(this@EditSubtitleTextFragment))
        dsl.onViewCreate(EditSubtitleTextFragmentStyleHolderCreator(this@EditSubtitleTextFragment))
        val item = dsl.build()
        item.bindingClass = LayoutSubtitleStyleItem2Binding::class.java
        items.add(item)
    }

    private fun initObserver() {
    }

    interface OnTextChangeListener {
        fun onTextChange(type: Int, sprite: TextSprite)
    }

    /**
     * Must be called before init runs, because init reads the model only once.
     */
    fun setSubtitleInfoModel(subtitleInfoModel: SubtitleInfoModel) {
        this.subtitleInfoModel = subtitleInfoModel
    }

    /**
     * Read each time the keyboard appears, so it must be set before the dialog shows.
     */
    fun setSubtitleLayoutSize(get: OnSubtitleLayoutSize) {
        this.onSubtitleLayoutSize = get
    }

    /**
     * Width and height only form a ratio, so any shared unit works.
     */
    interface OnSubtitleLayoutSize {
        fun getWidth(): Int
        fun getHeight(): Int
    }
}
