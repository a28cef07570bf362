/*
 * Runs a full-height bottom dialog for editing one Text: an edit field writes each change into
 * that Text's content and passes it to the applying listener, and a pager holds a style page and a
 * color page, switched by a row of icons. setSettingInitialize and setOnSettingApplyingListener
 * hand the Text and the listener both to the dialog and to the page fragments, whose instances are
 * built once in the lazy fragments list. The edit field reads the Text only when the view is set
 * up, so setSettingInitialize must be called before that. A down touch on the outside area
 * dismisses the dialog, while a touch on the card or a page change hides the keyboard.
 */
package com.jalvetec.design.editor.ui.dialog.text

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.elrerex.studio.editor.ai_report.render.renders.data.Text
import com.jalvetec.design.editor.ui.dialog.MetaBaseBottomDialog
import com.jalvetec.design.editor.ui.listener.IMetaReportCommonListener
import com.jalvetec.design.meta.R
import com.jalvetec.design.meta.databinding.DDialogMetaTextBinding
import com.jalvetec.framework.utils.KeyboardUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.removeOverscroll
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.laihuapublic.ext.clickN
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class MetaTextMaterialDialog(private val activityLister: IMetaReportCommonListener) :
    MetaBaseBottomDialog<DDialogMetaTextBinding>() {

    /**
     * Called by the text watcher with the Text after its content has been changed in place.
     */
    private var onSettingApplyingListener: ((Text) -> Unit)? = null
    /**
     * Null until setSettingInitialize runs; while null, typing changes nothing and notifies no
     * one.
     */
    private var text: Text? = null
    private var watcher: TextWatcher? = null

    /**
     * List order fixes both the icon index and the page index: 0 is the style page, 1 the color
     * page.
     */
    val fragments: ArrayList<FragmentBean> by lazy {
        arrayListOf<FragmentBean>().also {
            it.add(
                FragmentBean(
                    R.drawable.selector_meta_text_font_btn,
                    MetaTextStyleFragment(activityLister)
                )
            )
            it.add(
                FragmentBean(
                    R.drawable.selector_meta_text_color_btn,
                    MetaTextColorFragment()
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed in onCreate so the style is applied before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.FontDialog)
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogMetaTextBinding {
        return DDialogMetaTextBinding.inflate(inflater)
    }

    override fun initView() {
        // The Text is read only here, so later setSettingInitialize calls do not refresh the
        // field.
        binding.edText.setText(text?.content)
        binding.edText.selectionMoveEnd()
        binding.edText.round(5F, Color.parseColor("#F2F3F5"))
        binding.ivDone.clickN {
            dismissAllowingStateLoss()
        }
        // Returning true consumes every event, but only ACTION_DOWN dismisses, so a drag does not
        // close the dialog twice.
        binding.vTouchOutside.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                dismissAllowingStateLoss()
            }
            return@setOnTouchListener true
        }
        // Consumes touches on the card; a down touch hides the keyboard and leaves the dialog
        // open.
        binding.vCard.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                hideKeyboard()
            }
            return@setOnTouchListener true
        }
        initIndicator()
        initViewPager()
        // The watcher is attached after setText, so filling in the initial content does not call
        // the listener.
        initTextWatcher()
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(requireActivity(), binding.edText)
        // Clearing focus also drops the cursor, so the field stops looking active.
        binding.edText.clearFocus()
    }

    private fun initIndicator() {
        val navigator = CommonNavigator(requireContext())
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val resId = fragments[index].resId
                // Each tab is an icon whose drawable selector reacts to isSelected.
                return ImageTitleView(resId, requireContext()).apply {
                    layoutParams =
                        LinearLayout.LayoutParams(24F.getDpInt(), 24F.getDpInt()).also {
                            // Every icon except the first gets a 40dp left padding as the gap
                            // between icons.
                            val left = if (index > 0) 40F.getDpInt() else 0
                            setPadding(left, 0, 0, 0)
                            it.gravity = Gravity.CENTER
                        }
                    // Tapping an icon only moves the pager; the page callback below then updates
                    // the indicator.
                    clickN {
                        binding.viewpager.currentItem = index
                    }
                }
            }

            // With no indicator line, the selected tab is shown only by its icon state.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }
        }
        binding.indicator.navigator = navigator
        // The indicator is not tied to ViewPager2, so each pager event is passed on to it by hand.
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                binding.indicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                binding.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.indicator.onPageSelected(position)
                hideKeyboard()
            }
        })
    }

    private fun initViewPager() {
        binding.viewpager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                // Returns the same prebuilt instance that already received the Text and the
                // listener, not a new fragment.
                return fragments[position].fragment
            }
        }
        binding.viewpager.removeOverscroll()
    }

    /**
     * Stores the Text for the edit field and pushes it to each page that is a
     * BaseMetaTextSettingFragment.
     */
    fun setSettingInitialize(text: Text) {
        this.text = text
        fragments.forEach {
            val fragment = (it.fragment)
            if (fragment is BaseMetaTextSettingFragment<*>) {
                fragment.onSettingInitialize(text)
            }
        }
    }

    /**
     * The listener serves both the edit field's watcher and, through a wrapper, every setting
     * page.
     */
    fun setOnSettingApplyingListener(listener: (Text) -> Unit) {
        this.onSettingApplyingListener = listener
        fragments.forEach {
            val fragment = (it.fragment)
            if (fragment is BaseMetaTextSettingFragment<*>) {
                fragment.onSettingApplyingListener = {
                    listener.invoke(it)
                }
            }
        }
    }

    private fun initTextWatcher() {
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                text?.apply {
                    // A null Editable returns from afterTextChanged before the listener is called.
                    content = s?.toString() ?: return
                }
                onSettingApplyingListener?.invoke(text ?: return)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        binding.edText.addTextChangedListener(textWatcher)
        // Kept so onDestroy can detach this exact watcher.
        watcher = textWatcher
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.edText.removeTextChangedListener(watcher)
    }

    /**
     * Fills the parent's height rather than wrapping the content.
     */
    override fun setHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Enter and leave do nothing, so switching pages changes icon state at once, with no gradual
     * transition.
     */
    private class ImageTitleView(val resId: Int, context: Context) : AppCompatImageView(context),
        IPagerTitleView {
        init {
            setImageResource(resId)
        }

        override fun onSelected(index: Int, totalCount: Int) {
            isSelected = true
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            isSelected = false
        }

        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        }

        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        }
    }

    /**
     * Pairs a tab icon's drawable resource with the page fragment it opens.
     */
    data class FragmentBean(
        val resId: Int,
        val fragment: Fragment,
    )
}
