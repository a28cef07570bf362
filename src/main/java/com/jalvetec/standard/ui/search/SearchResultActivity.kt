/*
 * Extends the material browser screen to show search results for a keyword passed in the launching
 * intent. On init, the search field is filled with that keyword, and tapping the field or clearing
 * its text sets RESULT_OK and goes back. When tab data is bound, it requests element counts per
 * style from the server, sends a searchResult analytics event and adds a small count badge beside
 * each tab title. Receiving a MoreMaterialEvent closes the screen.
 */
package com.jalvetec.standard.ui.search

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.get
import com.google.android.material.tabs.TabLayout
import com.jalvetec.business.data.ElementNumData
import com.jalvetec.business.data.rxevent.MoreMaterialEvent
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.clipChild
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.getSafe
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.fragment.MoreMaterialActivity
import org.json.JSONObject

class SearchResultActivity : MoreMaterialActivity() {

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        setUpSearchEditFunction(findViewById<EditText>(R.id.search_et), findViewById<ImageView>(R.id.more_search_img)) {
            setResult(Activity.RESULT_OK)
            onBackPressed()
        }
        findViewById<EditText>(R.id.search_et).isCursorVisible = true
        findViewById<EditText>(R.id.search_et).setText(getKeyWord())
        // setSelection must follow setText because the index is checked against the current text;
        // using the keyword length puts the cursor after the last character.
        findViewById<EditText>(R.id.search_et).setSelection(getKeyWord().length)
        findViewById<EditText>(R.id.search_et).click {
            setResult(Activity.RESULT_OK)
            onBackPressed()
        }
    }

    override fun getKeyWord(): String {
        // A missing extra gives an empty string, so callers never get null.
        return intent.getStringExtra("search_keyword_key")?.toString() ?: ""
    }

    private fun getSource(): String {
        return intent.getStringExtra("source")?.toString() ?: ""
    }

    private fun getKeyWordType(): String {
        return intent.getStringExtra("keywordType")?.toString() ?: ""
    }

    /**
     * The parent binding runs first, then the counts request uses this screen's intent keyword,
     * not the keyword argument.
     */
    override fun bindData(names: ArrayList<String>, styles: ArrayList<Int>, typeId: Int, keyword: String) {
        super.bindData(names, styles, typeId, keyword)
        val dataParam = HashMap<String, Any>()
        dataParam["keyword"] = getKeyWord()
        dataParam["type"] = typeId
        dataParam["direction"] = if (SceneEntitySetMgr.isVertical()) 2 else 1

        RetrofitMgr
            .getCommonRetrofit().create(JalveTecApi.ElementApi::class.java)
            .findAllElementNum(dataParam)
            .setCheckEmpty(true)
            .buildScheduler()
            .callBack({ data: ResultData<ArrayList<ElementNumData>> ->
                trackSearchResult(data.total)
                // Counts are keyed by element id; a style with no matching id gets a count of 0,
                // so nums stays aligned with styles.
                val map = data.data.associate { it.id to it.count }
                // For example, styles [3, 5, 7] with data ids 3→12 and 7→4 give nums [12, 0, 4].
                val nums = styles.map { map[it] ?: 0 }
                // Child 0 of the TabLayout is used as the strip that holds one view per tab, in
                // tab order.
                val tabStrip = (findViewById<TabLayout>(R.id.material_tab).getChildAt(0) as ViewGroup)
                // Add a count badge next to each tab title
                repeat(findViewById<TabLayout>(R.id.material_tab).tabCount) {
                    val dotText = TextView(this).apply {
                        gravity = Gravity.CENTER
                        setTextColor(Color.WHITE)
                        textSize = 8f
                        // Both the background and the text lines read the count through getSafe.
                        setBackgroundResource(if (nums.getSafe(it) == 0) R.drawable.dot_gray_shape else R.drawable.dot_red_shape)
                        text = nums.getSafe(it).toString()
                    }
                    val tab = tabStrip[it] as LinearLayout
                    // Without padding or clipping and with horizontal orientation, the badge sits
                    // to the right of the title and can draw outside the tab's bounds.
                    tab.setPadding(0, 0, 0, 0)
                    tab.clipChild(false)
                    tab.orientation = LinearLayout.HORIZONTAL
                    // The badge is 12dp square and is lifted 10dp by the negative top margin.
                    val lp = ViewGroup.MarginLayoutParams(dip2px(12f), dip2px(12f))
                    lp.topMargin = -dip2px(10f)
                    tab.addView(dotText, lp)
                }
            }, { }, isShowErrorToast = true)
    }

    private fun trackSearchResult(count: Int) {
        val propJson = JSONObject().apply {
            put("search_source", getSource())
            put("keyword", getKeyWord())
            // has_result is true only when the server total is positive; source and keyword type
            // are empty strings when absent from the intent.
            put("has_result", count > 0)
            put("material_type", "素材")
            put("search_type", "素材搜索")
            put("search_result_num", count)
            put("keyword_type", getKeyWordType())
        }
        StatisHelper.trackEvent("searchResult", propJson)
    }

    override fun onPause() {
        // Passing 0 for both animations removes the transition animation when this screen pauses.
        overridePendingTransition(0, 0)
        super.onPause()
    }

    @Subscribe
    fun handleMaterialItemClick(event: MoreMaterialEvent) {
        // Every MoreMaterialEvent closes this screen, whatever the event holds.
        finish()
    }

}
