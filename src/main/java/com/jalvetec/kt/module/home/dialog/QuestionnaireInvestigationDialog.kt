/*
 * Three-step questionnaire in a centered dialog. Each step fills a title, a question and a
 * counter, and labels every child of one container with that step's answer options. Tapping an
 * option records the question and answer and moves on. The third tap serializes all pairs with
 * Gson, posts them through Retrofit and hides the dialog. The step index selects the same position
 * in tips, questions and answer, so the three arrays must keep matching lengths and order.
 */
package com.jalvetec.kt.module.home.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.ext.RoundDrawable
import com.jalvetec.framework.utils.ext.press
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.base.CodeData
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * @Description:问卷调查
 *
 */
class QuestionnaireInvestigationDialog(context: Context) : BaseCenterDialog(context) {
    private lateinit var tipsTitle: TextView
    private lateinit var question: TextView
    private lateinit var currentIndex: TextView
    private lateinit var itemContainer: ConstraintLayout
    /**
     * Zero-based step from 0 to 2. It indexes tips, questions and answer.
     */
    private var step = 0
    //问题步骤提示
    private val tips = arrayOf(
        "仅需三步，给您推荐更精确的\n模板～",
        "还差两步，马上就能收获\n惊喜了",
        "太赞了！还差一步即可享受\n专属推荐模板"
    )
    //问卷问题
    private val questions = arrayOf(
        "1.您是如何知道来画APP的？",
        "2.您目前所在行业？",
        "3.您使用来画制作什么类型视频？"
    )

    private val answer = arrayOf(
        arrayOf(
            "应用商店",
            "网络搜索",
            "朋友推荐",
            "抖音",
            "公众号",
            "今日头条",
            "来画官网",
            "朋友圈",
            "其他"
        ),
        arrayOf(
            "互联网",
            "政府机构",
            "金融机构",
            "医疗机构",
            "教育机构",
            "新闻媒体",
            "学生",
            "无业",
            "其他"
        ),
        arrayOf(
            "抖音创意",
            "个人相册",
            "微课科普",
            "企业宣传",
            "教育培训",
            "婚恋告白",
            "节日祝福",
            "活动会议",
            "其他"
        )
    )

    /**
     * One pair is added per tapped option, in step order. Nothing here clears the list.
     */
    private val answers = ArrayList<ModelData>()

    /**
     * updateInfo() writes to lateinit views, so initView() must already have bound them when this
     * block runs.
     */
    init {
        setStep(0)
    }

    override fun getStyleId(): Int {
        return R.style.dialog_style
    }

    /**
     * The getter always returns the drop animation, and assignments have no effect.
     */
    override var animStyleId: Int
        get() = R.style.dialog_anim_drop
        set(value) {
        }

    override fun getResId(): Int {
        return com.jalvetec.kt.module.home.R.layout.kt_home_dialog_questionaire_investigation_layout
    }

    override fun initView(contentView: View) {
        tipsTitle = contentView.findViewById(com.jalvetec.kt.module.home.R.id.tv_content)
        question = contentView.findViewById(com.jalvetec.kt.module.home.R.id.tv_question)
        currentIndex = contentView.findViewById(com.jalvetec.kt.module.home.R.id.tv_index)
        itemContainer = contentView.findViewById(com.jalvetec.kt.module.home.R.id.item_layout)

        contentView.findViewById<ImageView>(com.jalvetec.kt.module.home.R.id.btn_close).setOnClickListener { hide() }
    }


    private fun setStep(step: Int) {
        this.step = step
        updateInfo()
    }

    private fun updateInfo() {
        tipsTitle.text = tips[step]
        question.text = questions[step]
        currentIndex.text = "${step + 1}/3"
        // Listeners are reinstalled on every child at each step, so one tap adds exactly one pair.
        // Each child must be a TextView, and the container may hold at most nine children, the
        // length of each answer row.
        itemContainer.children.forEachIndexed { index, view ->
            val outRound = RoundDrawable(8f, Color.WHITE, 1f, Color.parseColor("#a1a1a1")).build()
            val inRound = RoundDrawable(8f, Color.parseColor("#d20000")).build()
            view.press(outRound, inRound)
            (view as TextView).text = answer[step][index]
            view.setOnClickListener {
                // The listener reads the step field at tap time. For example, a tap at step 1
                // stores questions[1] with answer[1][index] and then sets step to 2.
                ModelData(questions[step], answer[step][index]).run {
                    answers.add(this)
                    // At step 2 the third pair has just been added, so the list that is sent holds
                    // three entries.
                    if (step == 2) {
                        submitAnswer(answers)
                        hide()
                    } else setStep(step + 1)
                }
            }
        }
    }

    private fun submitAnswer(answers: List<ModelData>) {
        // Produces a JSON array of objects whose keys come from ModelData's property names,
        // question and answer.
        val json = Gson().toJson(answers, object : TypeToken<List<ModelData>>() {}.type)
        val jalvetecService =
            RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.CommonApi::class.java)
        // The call is sent asynchronously. Both callbacks are empty, so the dialog's behavior does
        // not depend on the result.
        jalvetecService.sumbitAnswer(1, json)
            .enqueue(object : Callback<CodeData> {
                override fun onFailure(call: Call<CodeData>, t: Throwable) {

                }

                override fun onResponse(call: Call<CodeData>, response: Response<CodeData>) {

                }
            })
    }

    /**
     * Holds one question's text with the chosen answer text.
     */
    class ModelData(val question: String, val answer: String)
}
