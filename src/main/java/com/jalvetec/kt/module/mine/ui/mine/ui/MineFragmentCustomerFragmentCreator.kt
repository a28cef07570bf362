/*
 * Builds a new CustomerFragment on every call, with no shared instance.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui

internal object MineFragmentCustomerFragmentCreator : () -> CustomerFragment {
    override fun invoke(): CustomerFragment = CustomerFragment()
}
