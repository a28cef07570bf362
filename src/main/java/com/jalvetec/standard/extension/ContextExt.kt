/*
 * Helpers that fetch a screen's ViewModel through ViewModelProvider, scoped to the receiver or to
 * a given ViewModelStoreOwner. The getViewModelNew variants build their factory from
 * Injection.provideJalvetecViewModelFactory with an optional business argument. The deprecated
 * getViewModel variants accept any factory and default to Injection.provideViewModelFactory(). All
 * are inline with a reified VM so the class literal is available at the call site, and the
 * receiver's type parameter ties the result to the screen's declared ViewModel type.
 */
package com.jalvetec.standard.extension

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.laihuabase.base.BaseVMBottomSheetDialogFragment
import com.jalvetec.laihuabase.base.BaseVMDialogFragment
import com.jalvetec.laihuabase.base.BaseVMFragment
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMDialogFragment
import com.jalvetec.standard.vm.Injection

/**
 * ViewModelProvider returns the instance already in the owner's store for VM when there is one, so
 * business only reaches the factory on the first call per owner.
 */
inline fun <reified VM : BaseViewModel> BaseVMActivity<VM>.getViewModelNew(business: Any?= null): VM {
    return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(business)).get(VM::class.java)
}

inline fun <reified VM : BaseViewModel> BaseVMFragment<VM>.getViewModelNew(business: Any?= null): VM =
    ViewModelProvider(
        this,
        Injection.provideJalvetecViewModelFactory(business)
    ).get(VM::class.java)

inline fun <reified VM : BaseViewModel> BaseVMDialogFragment<VM>.getViewModelNew(business: Any?= null): VM =
    ViewModelProvider(
        this,
        Injection.provideJalvetecViewModelFactory(business)
    ).get(VM::class.java)

inline fun <reified VM : BaseViewModel> BaseBindVMDialogFragment<VM, *>.getViewModelNew(business: Any?= null): VM =
    ViewModelProvider(
        this,
        Injection.provideJalvetecViewModelFactory(business)
    ).get(VM::class.java)

inline fun <reified VM : BaseViewModel> BaseVMBottomSheetDialogFragment<VM, *>.getViewModelNew(business: Any?= null): VM =
    ViewModelProvider(
        this,
        Injection.provideJalvetecViewModelFactory(business)
    ).get(VM::class.java)

/**
 * For owners outside the base classes; passing a host activity from several fragments gives them
 * the same stored instance.
 */
inline fun <reified VM : BaseViewModel> getViewModelNew(owner: ViewModelStoreOwner, business: Any?= null): VM {
    return ViewModelProvider(owner, Injection.provideJalvetecViewModelFactory(business)).get(VM::class.java)
}


/**
 * The default factory argument is built on every call but is only used when no VM is stored yet.
 */
@Deprecated("组件化修改点: 请尽快迁移到getViewModelNew")
inline fun <reified VM : BaseViewModel> BaseVMActivity<VM>.getViewModel(factory: ViewModelProvider.Factory = Injection.provideViewModelFactory()): VM {
    return ViewModelProvider(this, factory).get(VM::class.java)
}

// 该方法不要用了 采用上面的getViewModelNew吧
@Deprecated("组件化修改点: 请尽快迁移到LgetViewModelNew")
inline fun <reified VM : BaseViewModel> BaseVMFragment<VM>.getViewModel(factory: ViewModelProvider.Factory = Injection.provideViewModelFactory()): VM =
    ViewModelProvider(
        this,
        factory
    ).get(VM::class.java)

@Deprecated("组件化修改点: 请尽快迁移到getViewModelNew")
inline fun <reified VM : BaseViewModel> BaseVMDialogFragment<VM>.getViewModel(factory: ViewModelProvider.Factory = Injection.provideViewModelFactory()): VM =
    ViewModelProvider(
        this,
        factory
    ).get(VM::class.java)


@Deprecated("组件化修改点: 请尽快迁移到getViewModelNew")
inline fun <reified VM : BaseViewModel> getViewModel(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory = Injection.provideViewModelFactory()): VM {
    return ViewModelProvider(owner, factory).get(VM::class.java)
}
