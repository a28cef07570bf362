/*
 * Selects which reader start uses: PPT directly, otherwise PPTX through a package.
 */
package com.jalvetec.slideshowkit

enum class SlideShowType {
    PPT,
    PPTX
}
