/*
 * Callbacks the label presenter uses to deliver loaded labels and saved selections.
 */
package com.jalvetec.kt.module.home.ui.label

import com.jalvetec.kt.module.entity.http.home.UserLabelEntity

interface UserLabelContract {
    fun onLabelLoad(data: ArrayList<UserLabelEntity>?)
    fun onUserTabSelected(bean: UserLabelEntity)
}
