/*
 * A router-resolvable provider that supplies the list of subtitle styles.
 */
package com.jalvetec.kt.module.router.subtitle.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleStyle

interface SubtitleApiProvider: IProvider {
    fun getStyleList(): ArrayList<SubtitleStyle>
}
