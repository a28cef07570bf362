/*
 * Fetches AI voice speakers and voice type groups for role dubbing configuration. getAllDubList
 * drops speakers whose isTencent() is true and buckets the rest by the fixed category list into
 * dubListResultMap. It then publishes, through typeList, only the categories that received
 * speakers, and getDubData later reads a bucket by category id. loadUseTypeList separately loads
 * type groups, inserts the sex and free special groups, and publishes the result through
 * useTypeList, or null on failure. getDubData returns null for every id until getAllDubList has
 * succeeded.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.design.meta.model.AudioAiTypeGroupBean
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.editor.fragment.talk.ConfigRoleDubBaseFragment
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.laihuabase.base.BaseViewModel

class DubViewModel : BaseViewModel() {

    val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.AiAudioApi::class.java)

    val typeList = MutableLiveData<List<ConfigRoleDubBaseFragment.TypeBean>>()

    /**
     * This is keyed by category id, and the linked map keeps insertion order, which follows
     * typeListData.
     */
    private val dubListResultMap = linkedMapOf<String, List<AiSpeakerBean>>()

    /**
     * The fixed category list is built once on first use. The "-1" entry receives every remaining
     * speaker, and ids "0" to "5" are matched against each speaker's category.
     */
    private val typeListData: List<ConfigRoleDubBaseFragment.TypeBean> by lazy {
        val list = mutableListOf<ConfigRoleDubBaseFragment.TypeBean>()
        list.add(ConfigRoleDubBaseFragment.TypeBean("-1", "全部"))
        list.add(ConfigRoleDubBaseFragment.TypeBean("0", "男声"))
        list.add(ConfigRoleDubBaseFragment.TypeBean("1", "女声"))
        list.add(ConfigRoleDubBaseFragment.TypeBean("2", "童声"))
        list.add(ConfigRoleDubBaseFragment.TypeBean("3", "外语"))
        list.add(ConfigRoleDubBaseFragment.TypeBean("4", "中英混合"))
        list.add(ConfigRoleDubBaseFragment.TypeBean("5", "方言"))
        list
    }

    fun getAllDubList() {
        val disposable = api.requestAiAudioSource()
            .compose(this.jalveTecApiTransformer())
            .schedule()
            .subscribe({ data ->
                val filter = data.data.filter{ !it.isTencent() }
                if (data.isSuccess() && filter.isValid()) {
                    // The map is cleared only after a successful, non-empty response, so a failed
                    // refresh keeps the previous buckets.
                    dubListResultMap.clear()
                    val filterTypeList = mutableListOf<ConfigRoleDubBaseFragment.TypeBean>()
                    typeListData.forEach {
                        if (it.id == "-1") {
                            dubListResultMap["-1"] = filter
                            filterTypeList.add(it)
                        } else{
                            // A speaker goes into each bucket whose id its category contains, so
                            // one speaker can appear in several buckets.
                            val list = filter.filter { dub -> dub.category.contains(it.id) }
                            // Categories with no matching speaker are left out of both the map and
                            // the published type list, which keeps tabs and data aligned.
                            if (list.isValid()) {
                                dubListResultMap[it.id] = list
                                filterTypeList.add(it)
                            }
                        }
                    }
                    typeList.value = filterTypeList
                }
            }, {
            })
        addDisposable(disposable)
    }

    fun getDubData(id: String): List<AiSpeakerBean>? {
        return dubListResultMap[id]
    }

    fun loadUseTypeList(){
        val disposable = api.getAudioAiType()
            .schedule()
            .subscribe({ data ->
                val dubData = data.data
                if (data.isSuccess() && dubData.isValid()) {
                    //取生效的声音分组
                    val filterTypes = dubData.filter { it.isValid() } as ArrayList<AudioAiTypeGroupBean>
                    if (filterTypes.isValid()) {
                        //添加性别、免费的特殊组分类
                        if (filterTypes.size > 2) {
                            filterTypes.add(2, AudioAiTypeGroupBean.sexTypeGroup)
                        } else {
                            filterTypes.add(AudioAiTypeGroupBean.sexTypeGroup)
                        }
                        if (filterTypes.size > 3) {
                            filterTypes.add(3, AudioAiTypeGroupBean.freeTypeGroup)
                        } else {
                            filterTypes.add(AudioAiTypeGroupBean.freeTypeGroup)
                        }
                        useTypeList.value = filterTypes
                    } else {
                        // Null tells observers that no usable group came back; the failure and
                        // error branches below publish null in the same way.
                        useTypeList.value = null
                    }
                } else {
                    useTypeList.value = null
                }
            }, {
                useTypeList.value = null
            })

        addDisposable(disposable)
    }

    /**
     * This is declared after loadUseTypeList, but it is initialized at construction, before any
     * subscription callback can set it.
     */
    val useTypeList = MutableLiveData<List<AudioAiTypeGroupBean>>()
}
