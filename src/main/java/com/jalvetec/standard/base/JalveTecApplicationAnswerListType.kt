package com.jalvetec.standard.base

import com.google.gson.reflect.TypeToken
import com.jalvetec.kt.module.home.dialog.QuestionnaireInvestigationDialog

// 问卷数据列表的Gson类型
class JalveTecApplicationAnswerListType internal constructor() :
    TypeToken<List<QuestionnaireInvestigationDialog.ModelData>>()
