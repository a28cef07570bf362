/*
 * Runs the search screen: it reads the search type and source from the launching intent, sets up
 * the input box, and shows history and, for some types, recommendations. A submitted keyword is
 * recorded in history, then routed by type. Template and default types open a result screen and
 * wait for its result, music opens the music library, and the material type hands the keyword back
 * to the caller and closes. A successful return from a result screen clears the input, and a
 * MoreMaterialEvent closes this screen.
 */
package com.jalvetec.standard.ui.search

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo

import androidx.core.os.bundleOf

import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.data.rxevent.MoreMaterialEvent
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.clearContent
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.hideSoftKeyboard
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.music.MusicLibraryActivity
import com.jalvetec.standard.ui.mine.DevelopActivity
import com.jalvetec.standard.ui.template.SearchResultTemplate2Activity
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseActivity<BasePresenter>() {

    // These values are compared in doSearch's when against the ValueOf material types, so they
    // must differ from those, or the first matching branch wins.
    companion object {
        const val SEARCH_TYPE_TEMPLATE = 8 //搜索模板时自定义
        const val SEARCH_TYPE_MATERIAL = 999 //回传搜索内容
    }

    // One request code is shared by both startActivityForResult calls and checked in
    // onActivityResult.
    private val searchRequestCode = 1
    private var type = ValueOf.ElementFileType.BACKGROUND_IMG.materialType
    private var mSource: String? = null

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
        activityConfig.isApplyRxBus = true
    }

    override fun getStatusBarColor() = Color.WHITE

    override fun getResId() = R.layout.activity_search

    override fun init(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).titleBar(R.id.toolbarLayout)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()
        setMPresenter(BasePresenter())
        // Set before initUI, which picks the hint and history from type; a missing extra falls
        // back to the background image type.
        type = intent.getIntExtra("search_type", ValueOf.ElementFileType.BACKGROUND_IMG.materialType)
        mSource = intent.getStringExtra("source")
        initUI()
        // Recommendations are requested only for the music and template types.
        if(type == ValueOf.ElementFileType.MUSIC.materialType || type == SEARCH_TYPE_TEMPLATE) {
            search_content.tryRequestRecommend(type)
        }
    }

    private fun initUI() {
        if (type == SEARCH_TYPE_TEMPLATE) {
            search_bar_et.hint = getS(R.string.search_template_hint)
        }
        search_bar_et.requestFocus()
        search_back_img.click {
            search_bar_et.hideSoftKeyboard()
            onBackPressed()
        }
        setUpSearchEditFunction(search_bar_et, search_bar_img){}
        search_bar_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The image swaps to the clear icon when there is text and back to the search icon
                // when the field is empty; the click at 103 clears the field whichever icon is
                // shown.
                s?.let {
                    if (it.toString().isNotEmpty()) {
                        search_bar_img.setImageResource(R.drawable.ic_search_clear)
                    } else {
                        search_bar_img.setImageResource(R.drawable.ic_search_black)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Accepts the search and done IME actions, plus Enter reported as IME_NULL on key down.
        // Blank input is ignored, and "  cat " is searched as "cat". Returning false leaves the
        // event unconsumed.
        search_bar_et.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                    (actionId == EditorInfo.IME_NULL && event?.action == KeyEvent.ACTION_DOWN)) {
                if (!search_bar_et.text.isBlank()) {
                    doSearch(search_bar_et.text.trim().toString())
                }
            }
            false
        }
        search_bar_img.click {
            search_bar_et.clearContent()
        }

        // Picks made inside search_content pass their own keywordType instead of the manual-entry
        // default.
        search_content.bindSearch { text, keywordType ->
            doSearch(text, keywordType)
        }
        search_content.initHistory(type.toString())
    }

    // Returns true only for the debug command; doSearch then stops without saving it to history or
    // routing it.
    private fun handleDebugCode(text: String): Boolean {
        when (text) {
            ":upload" -> {
                startActivity(Intent(this, DevelopActivity::class.java))
                return true
            }
        }
        return false
    }

    // For example, "cat" typed with type 999 sends back keyword "cat", the source and the default
    // keywordType with RESULT_OK, and the screen finishes.
    private fun doSearch(text: String, keywordType: String = "手动输入") {
        if (handleDebugCode(text)) return

        // History is saved before routing, so every branch records the keyword.
        search_content.insertHistory(text)

        when (type) {
            SEARCH_TYPE_TEMPLATE -> {
                val intent = Intent(this, SearchResultTemplate2Activity::class.java)
                intent.putExtras(bundleOf("search_keyword_key" to text, "source" to mSource, "keywordType" to keywordType))
                startActivityForResult(intent, searchRequestCode)
            }
            ValueOf.ElementFileType.MUSIC.materialType -> {
                // The keyboard is hidden only in this branch.
                search_bar_et.hideSoftKeyboard()
                val intent = Intent(this, MusicLibraryActivity::class.java)
                intent.putExtras(bundleOf("search_keyword_key" to text, "source" to mSource, "keywordType" to keywordType))
                startActivity(intent)
            }

            SEARCH_TYPE_MATERIAL -> {
                val intent = Intent()
                intent.putExtra("keyword",text)
                intent.putExtra("source",mSource)
                intent.putExtra("keywordType",keywordType)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
            else -> {
                val intent = Intent(this, SearchResultActivity::class.java)
                intent.putExtras(bundleOf("search_keyword_key" to text, "type_key" to type, "source" to mSource, "keywordType" to keywordType))
                startActivityForResult(intent, searchRequestCode)
            }
        }
        // Runs after every branch, including the one that finishes, so none of them animates.
        overridePendingTransition(0, 0)

    }

    @Subscribe
    fun handleMoreMaterialItemClick(event: MoreMaterialEvent) {
        // The event's contents are not read; any such event closes the screen.
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the template and default branches start for a result, so music searches never clear
        // the field here.
        if (resultCode == Activity.RESULT_OK && requestCode == searchRequestCode) {
            search_bar_et.clearContent()
        }
    }
}
