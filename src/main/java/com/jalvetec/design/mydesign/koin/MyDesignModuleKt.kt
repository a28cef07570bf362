/*
 * Koin module that registers factories for the two view models, each built with no arguments when
 * a screen asks Koin for it.
 */
package com.jalvetec.design.mydesign.koin

import com.jalvetec.design.mydesign.ui.MyDesignViewModel
import com.jalvetec.design.mydesign.ui.recycler.RecycleBinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val myDesignModule = module {
    viewModel { MyDesignViewModel() }
    viewModel { RecycleBinViewModel() }
}
