/*
 * Loads a list of static emoji from the meta API and shows it in a list built by a subclass,
 * keeping one selected item. The type, chartlet id and starting index come from the fragment
 * arguments, which newInstance fills. init starts the request, and on success the list is handed
 * to initRv, which must return the adapter. Only after that is the starting index applied. Every
 * accepted selection refreshes the adapter and reports the type and emoji to onItemClickListener.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji.fragment.static_

import android.os.Bundle
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.meta.MetaEmoji
import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.BaseEmojiFragment

abstract class BaseMetaStaticEmojiFragment<VB : ViewBinding> : BaseEmojiFragment<VB>() {

    companion object {
        const val EXTRA_TYPE = "type"
        const val EXTRA_CHARTLET_ID = "chartletId"
        const val EXTRA_INIT_INDEX = "init_index"

        /**
         * The fragment is built through its public no-argument constructor by reflection, so each
         * subclass needs one; the default initIndex of -1 leaves nothing selected, because the
         * setter rejects it.
         */
        inline fun <reified T : BaseMetaStaticEmojiFragment<*>> newInstance(type: Int, chartletId: String? = null, initIndex: Int = -1): T {
            return T::class.java.getConstructor().newInstance().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_TYPE, type)
                    putString(EXTRA_CHARTLET_ID, chartletId)
                    putInt(EXTRA_INIT_INDEX, initIndex)
                }
            }
        }
    }

    private val metaApi by lazy { RetrofitMgr.commonRetrofit.create(JalveTecApi.MetaApi::class.java) }

    private val mType by lazy { arguments?.getInt(EXTRA_TYPE) ?: 0 }
    private val mChartletId by lazy { arguments?.getString(EXTRA_CHARTLET_ID) }
    /**
     * Bundle.getInt gives 0 for a missing key, so -1 is used only when arguments itself is null.
     */
    private val mInitIndex by lazy { arguments?.getInt(EXTRA_INIT_INDEX) ?: -1 }

    protected var mAdapter: ItemBindAdapter<MetaEmoji>? = null

    var onItemClickListener: ((type: Int, MetaEmoji) -> Unit)? = null

    protected var mSelectIndex: Int = -1
        set(value) {
            val dataSet = mAdapter?.getItemData()
            // With no adapter the range is the empty -1 until -1, so every value is rejected; with
            // 5 items, 5 is rejected and the old selection and listener stay untouched.
            if (value !in (dataSet?.indices ?: -1 until -1)) return
            field = value
            mAdapter?.notifyDataSetChanged()
            // Because a null data set never passes the check above, the !! cannot fail here; the
            // listener also fires for the initial index applied after loading.
            onItemClickListener?.invoke(mType, dataSet!![value])
        }

    protected abstract fun initRv(data: List<MetaEmoji>): ItemBindAdapter<MetaEmoji>

    override fun init(savedInstanceState: Bundle?) {
        getEmojiList(mType, mChartletId)
    }

    private fun getEmojiList(type: Int, chartletId: String?) {
        showLoadingDialog()
        // A null chartlet id is sent as an empty string.
        metaApi.getEmojiList(type, chartletId ?: "")
                .schedule()
                .subscribe({
                    hideLoadingDialog()
                    // Copied into a mutable list so the placeholder can be inserted at the front.
                    val list = ArrayList(it.data)
                    // types 1 and 2 start with an empty placeholder item
                    if(type == 1
                            || type == 2) {
                        list.add(0, MetaEmoji(true))
                    }
                    mAdapter = initRv(list)
                    // Has to follow the adapter assignment, since the setter checks the index
                    // against the adapter's data.
                    mSelectIndex = mInitIndex
                }, {
                    hideLoadingDialog()
                    // On failure no adapter is built, so later selections are ignored.
                    Toast.makeText(Utils.getApplication(), it.message ?: "", Toast.LENGTH_SHORT).show()
                })
                .addDisposable()
    }


}
