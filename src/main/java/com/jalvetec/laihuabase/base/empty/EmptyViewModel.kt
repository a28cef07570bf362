/*
 * Declares a BaseViewModel subclass that adds no members of its own.
 */
package com.jalvetec.laihuabase.base.empty

import com.jalvetec.laihuabase.base.BaseViewModel

class EmptyViewModel : BaseViewModel() {

}
