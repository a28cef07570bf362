/*
 * Builds view-model factories: the plain deprecated one, or one that passes an optional business
 * object into view-model constructors.
 */
package com.jalvetec.standard.vm

object Injection {

    @Deprecated("组件化修改点: 请尽快迁移到LaihuaViewModelFactory")
    fun provideViewModelFactory(): ViewModelFactory {
        return ViewModelFactory()
    }

    fun provideJalvetecViewModelFactory(business: Any? = null): JalvetecViewModelFactory {
        return JalvetecViewModelFactory(business)
    }
}
