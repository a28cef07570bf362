/*
 * Returns creation extras from the given producer, falling back to the activity's default
 * ViewModel creation extras only when no producer was supplied.
 */
package com.jalvetec.design.ai.tp.ui.act

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class TPMainActivityViewModelExtrasProducer(
	private val extrasProducer: (() -> CreationExtras)?,
	private val activity: ComponentActivity,
) :
	() -> CreationExtras {
	override fun invoke(): CreationExtras {
		return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
	}
}
