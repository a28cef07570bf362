/*
 * Base for fragments that show a pull-to-refresh list of element materials of one file type, read
 * from the fragment arguments. Subclasses may change the layout through resID, and a caller
 * attaches an EditorProxy with the chainable withEditorProxy. Pulling to refresh sends code 513 on
 * RxBus and ends the refresh animation straight away.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.os.Bundle
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.standard.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

abstract class AbsElementFragment : BaseFragment<BasePresenter>(){

    /**
     * Must be set through withEditorProxy before any read, or the lateinit property throws.
     */
    lateinit var editorProxy: EditorProxy
    protected var resID =  R.layout.fragment_material

    /**
     * Element的类型
     */
    val fileType by lazy {
        // Read once, on first access; throws if the arguments or the KEY_FILE_TYPE entry are
        // missing.
        arguments!!.getParcelable<ValueOf.ElementFileType>(KEY_FILE_TYPE)!!
    }

    override fun getResId() = resID

    fun withEditorProxy(editorProxy: EditorProxy) : AbsElementFragment{
        this.editorProxy = editorProxy
        return this
    }

    /**
     * Needs the fragment view to exist and the layout to contain refresh_layout.
     */
    override fun init(savedInstanceState: Bundle?) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Notify listeners that the element materials should be reloaded
                RxBus.getDefault().send(513)
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(0)
            }
        })
    }

    open fun notifyDataChange() {
    }


    /**
     * 收藏素材事件
     */
    fun collectionEvent(type : String, id : String ) {
        val maps = hashMapOf<String, Any>()

        maps["type"] = type
        maps["id"] = id
    }

    /**
     * 素材使用事件
     */
    fun materialUseEvent(id : String) {
        val maps = hashMapOf<String, Any>()

        maps["id"] = id
    }

    companion object{
        /**
         * Argument key that fileType reads its parcelable from.
         */
        const val KEY_FILE_TYPE = "KEY_FILE_TYPE"
    }
}
