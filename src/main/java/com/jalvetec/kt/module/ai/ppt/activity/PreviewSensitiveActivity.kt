/*
 * Shows a list of strings passed in as the extra "data" and offers a helper that checks text for
 * sensitive words. initView matches the number of ConstraintLayout item views in the tag container
 * to the number of strings, then writes each string into its item in child order.
 * fastSensitiveCheck runs in steps: it shows loading on Main, and may upload a file to get its
 * text. It then runs SensitiveWordMgr on IO and hides loading. Last, it either opens a
 * SensitiveTipDialog or calls onCheckOk. Each failure branch hides loading, shows a Toast, writes
 * a log and returns early.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.content.Context
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.get
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.cls.CLSLogger
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptItemSensitiveBinding
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptPreviewSensitiveBinding
import com.jalvetec.kt.module.ai.ppt.dialog.SensitiveTipDialog
import com.jalvetec.kt.module.api.AiPPTApi
import com.jalvetec.kt.module.router.ppt_ai.AIPPTConstants
import com.jalvetec.kt.module.unclassed.utils.SensitiveWordMgr
import com.jalvetec.laihuabase.base.BaseViewModel
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class PreviewSensitiveActivity : BasePPTActivity<BaseViewModel, KtAiPptPreviewSensitiveBinding>() {

    /**
     * ARouter fills this field under the name "data". While it is null, initView sets only the
     * container spacing and adds no items.
     */
    @JvmField
    @Autowired(name = "data")
    var textDatas: Array<String>? = null

    override fun initVM() = BaseViewModel()

    override fun initData() {

    }

    override fun initView() {
        layout.pptPreviewSensitiveBack.setOnClickListener { finish() }

        layout.pptPreviewSensitiveTag.initParam(
            16f.dpInt, 16f.dpInt,
            16f.dpInt, 20f.dpInt,
            16f.dpInt, 20f.dpInt
        )

        textDatas?.also {
            val group: ViewGroup = layout.pptPreviewSensitiveTag
            val list = it.toList()
            // Add or remove item views until their count matches the data size
            val diff = list.size - group.children.count { view -> view is ConstraintLayout }
            // For example, five strings and three existing items give a diff of 2, so two item
            // views are inflated and appended at the end.
            if (diff > 0) {
                for (index in 0 until diff) {
                    val binding = KtAiPptItemSensitiveBinding.inflate(layoutInflater)
                    group.addView(binding.root)
                }
            } else if (diff < 0) {
                // Each pass scans from the last child backwards and removes the first
                // ConstraintLayout it finds. A diff of -2 therefore drops the last two items, and
                // children of any other type stay in place.
                for (index in 0 until abs(diff)) {
                    for (i in group.childCount - 1 downTo 0) {
                        if (group[i] is ConstraintLayout) {
                            group.removeViewAt(i)
                            break
                        }
                    }
                }
            }
            // This is a lazy sequence, so count and forEachIndexed each filter the children again.
            // Item order follows child order, so item index i shows list[i].
            val itemViews = group.children.filter { view -> view is ConstraintLayout }
            // The count is checked once more after syncing and throws if it still differs from the
            // data size.
            if (itemViews.count() != list.size) {
                throw IllegalStateException("数据不一致")
            }
            // bind reuses an existing view instead of inflating a new one, so items kept from
            // earlier keep their view and get only new text.
            itemViews.forEachIndexed { index, view ->
                ((KtAiPptItemSensitiveBinding.bind(view as ConstraintLayout))).also { binding ->
                    binding.itemSensitiveTv.text = list[index]
                }
            }
        }
    }


    override fun initObserve() {

    }

    companion object {

        /**
         * The single registered item type binds each String straight into itemSensitiveTv.
         */
        fun getSensitiveAdapter(): ItemBindAdapter<String> {
            return itemBindingAdapterBuilder<String> {
                items.add(ItemAdapterBuilder<String, KtAiPptItemSensitiveBinding>().apply {
                    setItemDataBuild { binding, _, data ->
                        binding.itemSensitiveTv.text = data
                    }
                    bindingClass = KtAiPptItemSensitiveBinding::class.java
                })
            }
        }

        suspend fun fastSensitiveCheck(
            context: Context,
            fromType: String,
            fromValue: String,
            @AIPPTConstants.AIPPTCreateType createType: Int,
            onShowLoading: (() -> Unit),
            onHideLoading: (() -> Unit),
            onCheckOk: (suspend () -> Unit)
        ) {
            // Only onShowLoading is switched to Main. onHideLoading and the Toasts run on the
            // caller's dispatcher.
            withContext(Dispatchers.Main) {
                onShowLoading()
            }

            CLSLogger.writeToLog("开始进行敏感词检测 $fromType  $fromValue ")
            var finalText = fromValue
            // Only this fromType treats fromValue as a file path whose text the server extracts.
            // For any other type, fromValue itself is checked.
            if (fromType == "PPTPrecisFromTypeFile") {
                try {
                    //先上传文件
                    val miniUrlFile = File(fromValue)
                    val miniReqFile = miniUrlFile.asRequestBody()
                    val miniUrlPart = MultipartBody.Part.createFormData("file", miniUrlFile.name, miniReqFile)
                    val api: AiPPTApi = RetrofitMgr.getCommonRetrofit().create(AiPPTApi::class.java)
                    // 文件转文字
                    val imgResult = api.fileToTextContentSuspend(miniUrlPart)
                    // A null or blank result stops the check.
                    if (imgResult.data.isNullOrBlank()) {
                        Toast.makeText(Utils.getApplication(),"检测失败 1-1", Toast.LENGTH_SHORT).show()
                        CLSLogger.writeToLog("敏感词检测失败 1-1 $imgResult")
                        onHideLoading()
                        return
                    } else {
                        finalText = imgResult.data ?: ""
                    }

                } catch (e: Exception) {
                    Toast.makeText(Utils.getApplication(),"检测失败 1", Toast.LENGTH_SHORT).show()
                    CLSLogger.writeToLog("敏感词检测失败 1 ${e.message}")
                    onHideLoading()
                    return
                }
            }

            // 进行敏感词检测
            finalText.let {
                // The text is wrapped as a single-element list because sensitiveCheck takes a list
                // of texts.
                val texts = mutableListOf(it)
                try {
                    withContext(Dispatchers.IO) {
                        val sensitiveWordMgr = SensitiveWordMgr()
                        // The value of sensitiveCheck becomes the value of the try expression and
                        // so of let. The apply block below then reads its hasSensitive and
                        // sensitiveWork.
                        sensitiveWordMgr.sensitiveCheck(null, texts)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                    onHideLoading()
                    Toast.makeText(Utils.getApplication(),"检测失败 2", Toast.LENGTH_SHORT).show()
                    CLSLogger.writeToLog("敏感词检测失败 2 ${e.message}")
                    return
                }
            }.apply {
                // Loading is hidden before either outcome. If sensitiveWork is null, the dialog
                // gets an empty list.
                onHideLoading()
                if (hasSensitive) {
                    // 包含敏感词汇，禁止创作，然后弹窗提示
                    SensitiveTipDialog(context,createType, sensitiveWork ?: emptyList()).show()
                } else {
                    // 不包含敏感词汇，可以正常创作
                    onCheckOk()
                }
            }
        }
    }

}
