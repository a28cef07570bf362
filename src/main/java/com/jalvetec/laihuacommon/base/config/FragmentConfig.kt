/*
 * Per-fragment flag choosing LiveDataBus use, off by default.
 */
package com.jalvetec.laihuacommon.base.config

// 页面配置类
class FragmentConfig {

    var isApplyLiveDataBus = false

}
