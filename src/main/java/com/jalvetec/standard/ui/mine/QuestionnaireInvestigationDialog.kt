/*
 * Runs a three-step questionnaire in a centered dialog. Each step fills the title, question,
 * counter and option views from parallel arrays indexed by step. Tapping an option records the
 * question with its answer, then either advances or, on the last step, passes every recorded
 * answer to the application instance and hides the dialog. The step field is the shared cursor
 * into all three arrays, so it must stay within 0 to 2.
 */
package com.jalvetec.standard.ui.mine

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

import com.jalvetec.framework.utils.function.RoundDrawable
import com.jalvetec.framework.utils.function.press
import com.jalvetec.laihuabase.base.BaseCenterDialog
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication

class QuestionnaireInvestigationDialog(coontext: Context) : BaseCenterDialog(coontext) {

    private lateinit var tipsTitle : TextView
    private lateinit var question : TextView
    private lateinit var currentIndex : TextView
    private lateinit var itemContainer : ConstraintLayout

    private var step : Int = 0

    private val tips = arrayOf("仅需三步，给您推荐更精确的\n模板～", "还差两步，马上就能收获\n惊喜了", "太赞了！还差一步即可享受\n专属推荐模板")

    val questions = arrayOf(
            "1.您是如何知道来画APP的？",
            "2.您目前所在行业？",
            "3.您使用来画制作什么类型视频？"
    )

    /**
     * One row per step, in the same order as questions; children of the item container take
     * entries by child index, so the container may hold no more children than a row has entries.
     */
    val answer = arrayOf(
            arrayOf("应用商店", "网络搜索", "朋友推荐", "抖音", "公众号", "今日头条", "来画官网", "朋友圈", "其他"),
            arrayOf("互联网", "政府机构", "金融机构", "医疗机构", "教育机构", "新闻媒体", "学生", "无业", "其他"),
            arrayOf("抖音创意", "个人相册", "微课科普", "企业宣传", "教育培训", "婚恋告白", "节日祝福", "活动会议", "其他")
    )

    private var answers = mutableListOf<ModelData>()

    /**
     * updateInfo reads the lateinit views, so initView must have bound them before this call or
     * accessing tipsTitle throws.
     */
    init {
        setStep(0)
    }

    override fun getAnimStyleId(): Int {
        return R.style.dialog_anim_drop
    }

    /**
     * The value is ignored, so getAnimStyleId keeps returning the drop animation.
     */
    override fun setAnimStyleId(value: Int) {
    }

    override fun initView(contentView: View) {
        tipsTitle = contentView.findViewById(com.yalantis.ucrop.R.id.tv_content)
        question = contentView.findViewById(R.id.tv_question)
        currentIndex = contentView.findViewById(R.id.tv_index)
        itemContainer = contentView.findViewById(R.id.item_layout)

        contentView.findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            hide()
        }
    }

    override fun getStyleId(): Int {
        return R.style.dialog_style
    }

    override fun getResId(): Int {
        return R.layout.dialog_questionaire_investigation_layout
    }

    fun setStep(step : Int) {
        this.step = step
        updateInfo()
    }

    private fun updateInfo() {
        tipsTitle.text = tips[step]
        question.text = questions[step]
        currentIndex.text = "${step + 1}/3"

        // The listener reads step when tapped, so on step 1 tapping the third child records
        // questions[1] with answer[1][2].
        itemContainer.children.forEachIndexed { index, view ->
            val normalBg = RoundDrawable(8f, Color.WHITE, 1f, Color.parseColor("#a1a1a1")).build()
            val pressBg = RoundDrawable(8f, Color.parseColor("#d20000")).build()
            view.press(normalBg, pressBg)

            (view as TextView).text = answer[step][index]

            view.setOnClickListener {
                val data = ModelData(questions[step], answer[step][index])
                answers.add(data)
                // Index 2 is the last step, after which answers holds one entry per tap.
                if (step == 2) {
                    JalveTecApplication.instance.sumbitAnswer(answers)
                    hide()
                } else {
                    setStep(step + 1)
                }
            }
        }
    }

    class ModelData(val question : String,
                         val answer : String)
}
