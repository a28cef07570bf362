/*
 * ARouter provider contract that supplies the assistant fragment, which may be null.
 */
package com.jalvetec.kt.module.router.assistant

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

interface AssistantProvider : IProvider{
    fun assistantFragment(context: Context?): Fragment?
}
