/*
 * Supplies AI talk role models by category and caches each category. loadTypeList publishes one
 * fixed category. getRoleList answers from roleListResultMap when that category was already
 * fetched. Otherwise it requests the category, drops models whose chartletType is 3, caches the
 * rest and publishes them as a (typeId, list) entry through roleList. getAllRoleNow flattens every
 * cached category into one list.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.editor.fragment.talk.ConfigRoleDubBaseFragment
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.xlog.JalvetecLogger
import java.util.AbstractMap

class RoleViewModel : BaseViewModel() {

    val typeList = MutableLiveData<List<ConfigRoleDubBaseFragment.TypeBean>>()
    /**
     * Publishing a key-value entry lets observers tell which category a list belongs to, since
     * requests for different categories can finish in any order.
     */
    val roleList = MutableLiveData<Map.Entry<String, List<MetaModel>>>()

    private val metaApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.MetaApi::class.java)

    /**
     * This is filled only from non-empty responses, so a failed or empty category is requested
     * again on the next call.
     */
    internal val roleListResultMap = linkedMapOf<String, List<MetaModel>>()

    fun loadTypeList(){
        val list = mutableListOf<ConfigRoleDubBaseFragment.TypeBean>()
        list.add(ConfigRoleDubBaseFragment.TypeBean("14", "2D动漫角色"))
        typeList.value = list
    }

    fun getRoleList(typeId: String) {
        // 已缓存的分类直接返回
        roleListResultMap.forEach {
            if (it.key == typeId) {
                roleList.value = it
                JalvetecLogger.i("角色列表 -> 直接返回数据  $typeId")
                return
            }
        }
        val disposable = metaApi.getAiTalkModels(type = typeId)
            .compose(this.jalveTecApiTransformer())
            .schedule()
            .subscribe({ data ->
                JalvetecLogger.i("角色列表 -> 结束  $typeId")
                // When the response holds no models, nothing is cached or published, and observers
                // keep the previous value.
                if (data.data.isValid()) {
                    val filter = data.data.filter { it.chartletType != 3 }
                    // The cache stores the filtered list, so a cache hit and a fresh load give the
                    // same contents. A category whose models were all filtered out is cached as
                    // empty and not requested again.
                    roleListResultMap[typeId] = filter
                    roleList.value = AbstractMap.SimpleEntry(typeId, filter)
                }
            }, {
                it.printStackTrace()
            })

        addDisposable(disposable)
    }

    /**
     * The order follows the order in which categories were first cached, because the map is
     * linked. Only categories already loaded are included.
     */
    fun getAllRoleNow(): List<MetaModel>{
        val list = mutableListOf<MetaModel>()
        roleListResultMap.forEach {
            list.addAll(it.value)
        }
        return list
    }

}
