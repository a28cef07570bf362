/*
 * Returns the activity's default ViewModel factory each time it is invoked, adding no
 * customization of its own.
 */
package com.jalvetec.design.ai.tp.ui.act

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class TPMainActivityViewModelFactoryProducer(private val activity: ComponentActivity) :
	() -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory {
		return activity.defaultViewModelProviderFactory
	}
}
