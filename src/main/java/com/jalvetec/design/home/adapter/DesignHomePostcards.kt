package com.jalvetec.design.home.adapter

import com.alibaba.android.arouter.facade.Postcard
import com.jalvetec.design.home.bean.HomeTemplate

/** The template-use dialog's arguments for a template of the design home (a template, not a business card). */
fun Postcard.templateUseDialogBlock(template: HomeTemplate?): Postcard =
    withString("param_design_template_id", template?.id)
        .withInt("param_design_template_usage_type", 1)
        .withString("param_source", "设计首页")

/** The template list of a recommend link: its category and sub-category. */
fun Postcard.linkJumpRecommendBlock(pid: String?, id: String?): Postcard =
    withString("param_category_pid", pid).withString("param_category_id", id)

/** The template search of a search link: its category and keyword. */
fun Postcard.linkJumpSearchBlock(pid: String?, keyword: String?): Postcard =
    withString("param_category_pid", pid).withString("param_keyword", keyword)
