package com.belrelia.egltool.drawer

/**
 * The lifecycle is init, then any number of draw calls, then onDestroy.
 */
interface GLTextureDrawer {
    fun init()
    fun draw()
    fun onDestroy()
}
