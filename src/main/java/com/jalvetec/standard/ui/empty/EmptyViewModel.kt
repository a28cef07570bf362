/*
 * Empty subclass of BaseViewModel that adds no state or behaviour.
 */
package com.jalvetec.standard.ui.empty

import com.jalvetec.laihuabase.base.BaseViewModel

class EmptyViewModel : BaseViewModel() {
}
