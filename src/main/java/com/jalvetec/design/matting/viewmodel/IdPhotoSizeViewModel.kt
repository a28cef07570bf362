/*
 * Supplies a fixed catalogue of ID-photo sizes built entirely from hard-coded values and localized
 * strings, with no network or stored state involved. createBriefSizeInfoList yields the category
 * titles with descriptions, and a title taken from it is the key that createSubSizeList matches to
 * return that category's specific sizes. getHotSizeInfo and getHotSizeInfoList cover the common
 * sizes, one by position or all at once. Every method builds new objects on each call, so callers
 * may mutate the returned lists without affecting later calls.
 */
package com.jalvetec.design.matting.viewmodel

import com.jalvetec.design.matting.bean.IdPhotoBriefSizeInfo
import com.jalvetec.design.matting.bean.IdPhotoSizeInfo
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getStr

class IdPhotoSizeViewModel : BasePhotoEditViewModel() {
    /**
     * Builds the nine categories in display order, each pairing a localized title with its
     * description; the title resources here are the same ones createSubSizeList compares against,
     * so adding a category needs a matching branch there or its sublist comes back empty.
     */
    fun createBriefSizeInfoList(): MutableList<IdPhotoBriefSizeInfo> {
        val infoList: MutableList<IdPhotoBriefSizeInfo> = mutableListOf()
        infoList.add(IdPhotoBriefSizeInfo(getStr(R.string.size_info_college_stu_exam), getStr(R.string.size_info_college_stu_exam_desc)))
        infoList.add(IdPhotoBriefSizeInfo(getStr(R.string.size_info_visa), getStr(R.string.size_info_visa_desc)))
        infoList.add(IdPhotoBriefSizeInfo(getStr(R.string.size_info_civil_servant), getStr(R.string.size_info_civil_servant_desc)))
        infoList.add(IdPhotoBriefSizeInfo(getStr(R.string.size_info_id_card), getStr(R.string.size_info_id_card_desc)))
        infoList.add(IdPhotoBriefSizeInfo(getStr(R.string.size_info_teacher_qualification), getStr(R.string.size_info_teacher_qualification_desc)))
        infoList.add(IdPhotoBriefSizeInfo(getStr(R.string.size_info_gov_institutions), getStr(R.string.size_info_gov_institutions_desc)))
        infoList.add(IdPhotoBriefSizeInfo(getStr(R.string.size_info_bank_card_apply), getStr(R.string.size_info_bank_card_apply_desc)))
        infoList.add(IdPhotoBriefSizeInfo(getStr(R.string.size_info_architectural_engineering), getStr(R.string.size_info_architectural_engineering_desc)))
        infoList.add(IdPhotoBriefSizeInfo(getStr(R.string.size_info_financial_accounting), getStr(R.string.size_info_financial_accounting_desc)))
        return infoList
    }

    /**
     * Maps positions 0 to 5 to one of six common sizes; any other value, including negatives,
     * falls back to the same 一寸 entry as position 0 instead of throwing.
     */
    fun getHotSizeInfo(position: Int): IdPhotoSizeInfo {
        return when (position) {
            // Each entry holds a name, the millimetre size as text and two integers that scale
            // with it: 295/25 and 413/35 both come to about 11.8 per millimetre.
            0 -> IdPhotoSizeInfo("一寸", "25*35mm", 295, 413)
            1 -> IdPhotoSizeInfo("二寸", "35*49mm", 413, 579)
            2 -> IdPhotoSizeInfo("大一寸", "33*48mm", 390, 567)
            3 -> IdPhotoSizeInfo("小一寸", "22*33mm", 260, 390)
            4 -> IdPhotoSizeInfo("小二寸", "35*45mm", 413, 531)
            5 -> IdPhotoSizeInfo("大二寸", "35*53mm", 413, 625)
            else -> IdPhotoSizeInfo("一寸", "25*35mm", 295, 413)
        }
    }

    /**
     * Returns the same six common sizes that getHotSizeInfo covers, freshly built on each call.
     */
    fun getHotSizeInfoList(): MutableList<IdPhotoSizeInfo> {
        val infoList: MutableList<IdPhotoSizeInfo> = mutableListOf()
        infoList.add(IdPhotoSizeInfo("一寸", "25*35mm", 295, 413))
        infoList.add(IdPhotoSizeInfo("二寸", "35*49mm", 413, 579))
        infoList.add(IdPhotoSizeInfo("小一寸", "22*33mm", 260, 390))
        infoList.add(IdPhotoSizeInfo("大一寸", "33*48mm", 390, 567))
        infoList.add(IdPhotoSizeInfo("小二寸", "35*45mm", 413, 531))
        infoList.add(IdPhotoSizeInfo("大二寸", "35*53mm", 413, 625))
        return infoList
    }

    /**
     * The title must equal the localized string of one of the category resources, so it should
     * come from createBriefSizeInfoList under the same locale; an unknown title yields an empty
     * mutable list rather than null.
     */
    fun createSubSizeList(title: String): MutableList<IdPhotoSizeInfo> {
        // The branch conditions are runtime getStr calls, not constants, so they are evaluated in
        // order on each call until one equals the title, and only the matching branch builds its
        // list.
        return when (title) {
            getStr(R.string.size_info_college_stu_exam) -> {
                val list: MutableList<IdPhotoSizeInfo> = mutableListOf()
                // The integers are stored per entry, not computed from the millimetre text, so
                // editing a size means changing both: 20*27mm here goes with 240 and 320.
                list.add(IdPhotoSizeInfo("英语四六级考试(240*320)", "20*27mm", 240, 320))
                list.add(IdPhotoSizeInfo("英语四六级考试", "12*16mm", 144, 192))
                list.add(IdPhotoSizeInfo("全国计算机等级考试(大一寸)", "33*48mm", 390, 567))
                list.add(IdPhotoSizeInfo("普通话水平测试(大一寸)", "33*48mm", 390, 567))
                list.add(IdPhotoSizeInfo("大学生图像信息采集", "41*54mm", 480, 640))
                list
            }
            getStr(R.string.size_info_visa) -> {
                val list: MutableList<IdPhotoSizeInfo> = mutableListOf()
                list.add(IdPhotoSizeInfo("中国护照（大一寸）", "33*48mm", 390, 567))
                list.add(IdPhotoSizeInfo("中国护照", "30*40mm", 354, 472))
                list.add(IdPhotoSizeInfo("台湾通行证（大一寸）", "33*48mm", 390, 567))
                list.add(IdPhotoSizeInfo("港澳通行证（大一寸）", "33*48mm", 390, 567))
                list
            }
            getStr(R.string.size_info_civil_servant) -> {
                val list: MutableList<IdPhotoSizeInfo> = mutableListOf()
                list.add(IdPhotoSizeInfo("公务员国考(二寸)", "35*49mm", 413, 579))
                list.add(IdPhotoSizeInfo("山东省考", "18*25mm", 215, 300))
                list.add(IdPhotoSizeInfo("西藏区考", "22*32mm", 260, 378))
                list.add(IdPhotoSizeInfo("甘肃省考", "22*32mm", 260, 378))
                list.add(IdPhotoSizeInfo("河北省考", "20*27mm", 240, 320))
                list.add(IdPhotoSizeInfo("北京市考", "34*51mm", 400, 600))
                list.add(IdPhotoSizeInfo("上海市考", "8*10mm", 90, 120))
                list
            }
            // The health-certificate entry repeats the 一寸 values, 25*35mm with 295 and 413, which
            // are also the values getHotSizeInfo returns for position 0.
            getStr(R.string.size_info_id_card) -> {
                val list: MutableList<IdPhotoSizeInfo> = mutableListOf()
                list.add(IdPhotoSizeInfo("社保证", "26*32mm", 358, 441))
                list.add(IdPhotoSizeInfo("健康证(一寸)", "25*35mm", 295, 413))
                list
            }
            getStr(R.string.size_info_teacher_qualification) -> {
                val list: MutableList<IdPhotoSizeInfo> = mutableListOf()
                list.add(IdPhotoSizeInfo("教师资格证统考(一寸)", "25*35mm", 295, 413))
                list.add(IdPhotoSizeInfo("金华市教育局直属学校招聘教师", "12*16mm", 144, 192))
                list.add(IdPhotoSizeInfo("海南省文昌市招聘教师", "22*32mm", 260, 378))
                list.add(IdPhotoSizeInfo("南京市第一中学招聘教师", "20*27mm", 240, 320))
                list.add(IdPhotoSizeInfo("山东潍坊安丘市招聘教师", "10*14mm", 120, 170))
                list.add(IdPhotoSizeInfo("吉林省吉林市招聘教师", "11*14mm", 130, 170))
                list.add(IdPhotoSizeInfo("江苏省无锡市招聘教师", "40*54mm", 480, 640))
                list
            }
            getStr(R.string.size_info_gov_institutions) -> {
                val list: MutableList<IdPhotoSizeInfo> = mutableListOf()
                list.add(IdPhotoSizeInfo("湖北事业单位", "22*32mm", 260, 378))
                list.add(IdPhotoSizeInfo("广西事业单位", "22*32mm", 260, 378))
                list.add(IdPhotoSizeInfo("云南事业单位", "12*13mm", 114, 156))
                list.add(IdPhotoSizeInfo("贵州事业单位", "12*13mm", 114, 156))
                list.add(IdPhotoSizeInfo("青海事业单位", "10*14mm", 120, 160))
                list
            }
            getStr(R.string.size_info_bank_card_apply) -> {
                val list: MutableList<IdPhotoSizeInfo> = mutableListOf()
                list.add(IdPhotoSizeInfo("工商银行网申生活照", "20*27mm", 240, 320))
                list.add(IdPhotoSizeInfo("工商银行网申", "20*31mm", 240, 370))
                list.add(IdPhotoSizeInfo("建设银行网申", "10*13mm", 120, 160))
                list
            }
            getStr(R.string.size_info_architectural_engineering) -> {
                val list: MutableList<IdPhotoSizeInfo> = mutableListOf()
                list.add(IdPhotoSizeInfo("二级建造师(一寸)", "25*35mm", 295, 413))
                list.add(IdPhotoSizeInfo("一级建造师", "18*25mm", 215, 300))
                list.add(IdPhotoSizeInfo("二级造价工程师(一寸)", "25*35mm", 295, 413))
                list.add(IdPhotoSizeInfo("一级造价工程师(一寸)", "25*35mm", 295, 413))
                list.add(IdPhotoSizeInfo("一级消防工程师(一寸)", "25*35mm", 295, 413))
                list
            }
            // Last category; a title matching none of the nine branches falls through to the empty
            // list below.
            getStr(R.string.size_info_financial_accounting) -> {
                val list: MutableList<IdPhotoSizeInfo> = mutableListOf()
                list.add(IdPhotoSizeInfo("税务师考试", "25*35mm", 295, 413))
                list.add(IdPhotoSizeInfo("初级会计职称考试", "35*45mm", 413, 531))
                list.add(IdPhotoSizeInfo("注册会计师考试", "15*19mm", 178, 220))
                list
            }
            else -> mutableListOf()
        }
    }
}
