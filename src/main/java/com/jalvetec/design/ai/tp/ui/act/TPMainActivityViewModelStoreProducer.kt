/*
 * Returns the activity's own ViewModelStore, so ViewModels obtained through it are scoped to that
 * activity.
 */
package com.jalvetec.design.ai.tp.ui.act

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class TPMainActivityViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
	override fun invoke(): ViewModelStore {
		return activity.viewModelStore
	}
}
