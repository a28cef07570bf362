/*
 * Lets a dialog ask its host for the chosen gender, tone id and current role, and report the audio
 * it selected.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.RoleWithActionBean

interface CallBack{
    fun selectGender():Gender
    fun currentSelectToneId():Int?
    fun currentUseRole():RoleWithActionBean?
    fun onSelectAudio(action: AudioAiSource)
    enum class Gender(val text:String){MAN("男"),WOMAN("女"),UNLIMITED("不限")}
}
