/*
 * Empty view model backing the property screen, relying on BaseViewModel's state.
 */
package com.jalvetec.kt.module.mine.ui.property

import com.jalvetec.laihuabase.base.BaseViewModel

class MinePropertyViewModel : BaseViewModel()
