/*
 * Per-screen flags: hide navigation, hide action bar (on by default), apply LiveDataBus.
 */
package com.jalvetec.laihuacommon.base.config

// 页面配置类
class ActivityConfig {

    var isHideNavigation = false

    var isHideActionBar = true

    var isApplyLiveDataBus = false

}
