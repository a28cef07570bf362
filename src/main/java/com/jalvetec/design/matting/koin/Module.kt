/*
 * Registers both view models with Koin as factories, so every injection creates a fresh instance.
 */
package com.jalvetec.design.matting.koin

import com.jalvetec.design.matting.ui.matting.MattingEditViewModel
import com.jalvetec.design.matting.viewmodel.IdPhotoSizeViewModel
import org.koin.dsl.module

val mattingModule = module {
    factory { IdPhotoSizeViewModel() }
    factory { MattingEditViewModel() }
}
