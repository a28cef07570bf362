/*
 * Base for editor element fragments that use the material layout. Pull-to-refresh sends an integer
 * event on the RxBus, and subclasses get an EditorProxy through a chained setter. The element file
 * type is read lazily from the fragment arguments.
 */
package com.jalvetec.kt.module.creative.editor.fragment

import android.os.Bundle
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.FragmentMaterialBinding
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment

abstract class AbsElementFragment : BaseBindFragment<BasePresenter, FragmentMaterialBinding>() {

    var editorProxy: EditorProxy? = null

    override fun init(savedInstanceState: Bundle?) {
        layout.refreshLayout.setOnRefreshListener {
            RxBus.getDefault().send(513)
            // A delay of 0 closes the refresh indicator at once instead of waiting for any reply
            // to the event.
            layout.refreshLayout.finishRefresh(0)
        }
    }

    /**
     * Returns this so the proxy can be set in the same expression that builds the fragment.
     */
    fun setEditorProxy(editorProxy: EditorProxy):AbsElementFragment{
        this.editorProxy = editorProxy
        return this
    }

    fun collectionEvent(type:String,id:String){
        val args = hashMapOf<String,String>().apply {
            put("type",type)
            put("id",id)
        }
    }

    fun materialUseEvent(id:String){
        val args = hashMapOf<String,String>().apply {
            put("id",id)
        }
    }

    /**
     * Does nothing here; subclasses override it to refresh their content.
     */
    open fun notifyDataChange(){
    }

    /**
     * Built on first access. requireArguments throws if the fragment has no arguments, and the !!
     * throws if KEY_FILE_TYPE is missing, so arguments must be set before this is first read.
     */
    val fileType : ElementFileType by lazy {
        requireArguments().getParcelable<ElementFileType>(KEY_FILE_TYPE)!!
    }

    companion object {
        const val KEY_FILE_TYPE = "KEY_FILE_TYPE"
    }
}
