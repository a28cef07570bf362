/*
 * Per-screen display switches on top of AppConfig's network, permission and bus flags: navigation
 * hiding, a transparent or tinted status bar, screen-on, orientation lock and status bar use.
 */
package com.jalvetec.laihuabase.base

class ActivityConfig : AppConfig() {
    /**
     * 是否隐藏系统虚拟导航
     */
    var isHideNavigation = false
    /**
     * 是否全屏显示(透明状态栏)
     */
    var isStatusBarTransparent = false
    /**
     * 当状态栏透明时,是否对状态栏染色
     */
    var isSteep = false
    /**
     * 是否保持屏幕时常亮
     */
    var keepScreenOn = false
    /**
     * 是否锁定横竖屏切换
     */
    var isPortraitScreenOrientation = true
    /**
     * 是否使用状态栏
     * 当为true时使用,否则不使用
     */
    var isUseStatusBar = true
}
