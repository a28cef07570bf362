/*
 * Asks the template service to start using the given template and, when its success callback runs,
 * opens the creative main page. The subscription is held in a CompositeDisposable that onDestroy
 * clears.
 */
package com.jalvetec.kt.module.unclassed.widget.card

import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.template.TemplateRouter
import io.reactivex.disposables.CompositeDisposable

class Test {
    
    private val mCompositeDisposable = CompositeDisposable()
    
    fun startUseKtTemplateData(data: TemplateData){
        // styleId may be null when templateStyle is null, and errors are swallowed, so a failed
        // call just skips navigation.
        mCompositeDisposable.add(TemplateRouter.getService().startUseKtTemplateData(data.id, data.title, data.templateStyle?.styleId).subscribe({
            CreativeRouter.buildCreativeMainPage("模板创作", pageSource = "模板预览页", templatePageSource = "数字人主页").navigation()
        },{
            // failure is ignored
        }))
    }

    fun onDestroy(){
        // clear() disposes any pending call so it can no longer navigate, but the container stays
        // reusable.
        mCompositeDisposable.clear()
    }
    
}
