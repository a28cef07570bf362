/*
 * Builds the AI prompt examples; each call returns a new mutable ArrayList of the same four sample
 * prompts in a fixed order.
 */
package com.jalvetec.design.editor.ui.act

/**
 * AI 提示词示例数据.
 */
internal object MetaReportContentEditActivityTipDatasInitializer : () -> ArrayList<String> {

    override fun invoke(): ArrayList<String> {
        val mDatas = ArrayList<String>()
        mDatas.add("生成一份“数字人带货”视频脚本，尽可能贴近生活")
        mDatas.add("生成一份企业推广文案，用宣传的口吻表达，300字以内")
        mDatas.add("生成一首关于雨天的诗，尽可能表达出失落的情绪")
        mDatas.add("生成一个关于“幸福”的故事，适合8岁小孩子的")
        return mDatas
    }
}
