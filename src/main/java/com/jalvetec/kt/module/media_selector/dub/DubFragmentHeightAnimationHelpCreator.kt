/*
 * Zero-argument factory returning a new HeightAnimationHelp on every invocation.
 */
package com.jalvetec.kt.module.media_selector.dub


internal object DubFragmentHeightAnimationHelpCreator: Function0<HeightAnimationHelp>{
    override fun invoke() = HeightAnimationHelp()
}
