/*
 * Pairs an icon drawable with a label string; the label is mutable so it can be relabeled.
 */
package com.jalvetec.standard.ui.mine

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class InviteData(@DrawableRes var sourceId: Int, @StringRes var content: Int)
