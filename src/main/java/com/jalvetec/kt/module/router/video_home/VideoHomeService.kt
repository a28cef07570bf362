/*
 * Provider interface returned by VideoHomeRouter.getService, with one close call.
 */
package com.jalvetec.kt.module.router.video_home

import com.alibaba.android.arouter.facade.template.IProvider

interface VideoHomeService : IProvider {

    fun closeChooseEntryTypeActivity()
}
