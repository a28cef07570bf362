/*
 * Shows a three-tab text editing panel: a radio group of tabs above a ViewPager whose pages are
 * built by generateItemView from the bound EditorProxy. Checking a radio button moves the pager,
 * and selecting a page checks the matching button, so the two stay in step. bindEditorProxy must
 * be called before the pager creates pages. updateInfo rebuilds every page, and detaching clears
 * the font data list.
 */
package com.jalvetec.standard.ui.creative.edit

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import androidx.core.view.children
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.getCheckedDrawable
import com.jalvetec.framework.utils.function.getSafe
import com.jalvetec.framework.utils.function.indexOfSafe
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.edit.text.generateItemView
import com.jalvetec.standard.ui.creative.edit.text.getFontTypeDta
import com.jalvetec.standard.ui.creative.fragment.EditorProxy
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.android.synthetic.main.widget_item_edit_text.*

class EditTextView @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(ctx, attributeSet, defStyle) {
    private lateinit var editorProxy: EditorProxy

    // Each Size stores the unchecked drawable id as width and the checked one as height, in the
    // same order as the radio group's children; init indexes this list by child position, so a
    // fourth child would throw.
    private val radioIdDrawables: ArrayList<Size> by lazy {
        arrayListOf<Size>(
                Size(R.drawable.ic_edit_text_align, R.drawable.ic_edit_text_align_hl),
                Size(R.drawable.ic_edit_text_color, R.drawable.ic_edit_text_color_hl),
                Size(R.drawable.ic_edit_text_font, R.drawable.ic_edit_text_font_hl)
        )
    }

    // List order sets which pager page each radio id maps to, through indexOfSafe and getSafe.
    val radioIds: ArrayList<Int> by lazy {
        arrayListOf(R.id.edit_text_align, R.id.edit_text_font_color, R.id.edit_text_font)
    }

    private val adapter by lazy {
        object : PagerAdapter() {
            override fun getCount(): Int {
                return radioIds.size
            }

            override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
                container.removeView(o as View)
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                JalvetecLogger.t("EditTextView")
                JalvetecLogger.d("instantiateItem : ")
                // generateItemView reads editorProxy, which is lateinit, so building a page before
                // bindEditorProxy throws UninitializedPropertyAccessException.
                val view = generateItemView(container, position, editorProxy)
                container.addView(view, 0)
                return view
            }
            override fun getItemPosition(`object`: Any): Int {
                // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page;
                // updateInfo relies on this.
                return POSITION_NONE
            }
            override fun isViewFromObject(view: View, o: Any): Boolean {
                // The object instantiateItem returns is the page view itself, so identity
                // comparison is enough.
                return view === o
            }
        }
    }

    init {
        LayoutInflater.from(ctx).inflate(R.layout.widget_item_edit_text, this, true)
        // Gives each radio button a checked-state drawable built from its pair of ids.
        edit_text_group.children.forEachIndexed { index, view ->
            (radioIdDrawables[index]).let {
                (view as RadioButton).setButtonDrawable(getCheckedDrawable(it.width, it.height))
            }
        }
        edit_text_group.setOnCheckedChangeListener { _, id ->
            edit_text_viewpager.setCurrentItem(radioIds.indexOfSafe(id))
            val state = if (id == R.id.edit_text_align) {
                EditDrawerLayout.State.CLOSE
            } else {
                EditDrawerLayout.State.HALF_OPEN
            }
        }
        edit_text_keyboard.click {
            // Event code 207 is posted only while the current sprite is a TextSprite.
            if(SceneEntitySetMgr.currentSprite is TextSprite)
                RxBus.getDefault().send(207)
        }
        initViewPager()
    }
    fun bindEditorProxy(editorProxy: EditorProxy){
        this.editorProxy = editorProxy
    }

    private fun initViewPager() {
        //禁止滑动
        edit_text_viewpager.setScroll(false)
        // With three pages, a limit of 3 keeps all of them alive once created.
        edit_text_viewpager.offscreenPageLimit = 3
        edit_text_viewpager.adapter = adapter
        edit_text_viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Syncs the tab when the page changes in code, since swiping is off.
                edit_text_group.check(radioIds.getSafe(position))
            }
        })
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        JalvetecLogger.t(javaClass.name)
        JalvetecLogger.d(" onDetachedFromWindow ")
        // Clears the list returned by getFontTypeDta when the panel leaves the window.
        getFontTypeDta().clear()
    }

    fun updateInfo(){
        JalvetecLogger.t(javaClass.name)
        JalvetecLogger.d(" updateInfo ")
         edit_text_viewpager.adapter?.notifyDataSetChanged()
    }
}
