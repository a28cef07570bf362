/*
 * Supplies a new TooFastChecker each time it is invoked, so callers never share one instance.
 */
package com.jalvetec.laihuabase.base

import com.jalvetec.framework.utils.TooFastChecker

/**
 * 创建防快速点击检查器
 */
internal object BaseVMActivityTooFastCheckerFactory : () -> TooFastChecker {
    override fun invoke(): TooFastChecker {
        return TooFastChecker()
    }
}
