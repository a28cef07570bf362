/*
 * Loads a template together with a role and an audio source as one RxJava Single and returns the
 * subscription's Disposable so the caller can cancel it. The source depends on the inputs. A
 * template id loads a template and then its role. A role id with a positive chartlet type loads
 * role actions and then a default template. Any failure falls back to the default role actions
 * with the default template. The matched audio source is then added. The subscriber adjusts the
 * template and passes all three values to result.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.template.templatebean.MetaAlTemplateData
import com.jalvetec.design.meta.bean.TemplateDirection
import com.jalvetec.framework.utils.schedule

import io.reactivex.Single
import io.reactivex.disposables.Disposable

internal class AiReportViewModelTemplateLoadTask(
    private val templateId: String?,
    private val direction: TemplateDirection,
    private val viewModel: AiReportViewModel,
    private val roleId: String?,
    private val chartletType: Int,
    private val toneId: String?,
    private val error: ((Throwable) -> Unit)?,
    private val background: String?,
    private val result: (MetaAlTemplateData, RoleWithActionBean, AudioAiSource?) -> Unit,
) : () -> Disposable {

    override fun invoke(): Disposable {
        // A non-empty templateId wins; the role branch is tried only when it is missing.
        return (if(templateId.isNullOrEmpty().not()) {
            // Only AUTO loads by id; any other direction loads that direction's default template
            // and ignores the id.
            val templateSource = if(direction == TemplateDirection.AUTO) {
                viewModel.model.loadTemplate(templateId!!)
            } else {
                viewModel.model.loadDefaultTemplate(direction)
            }
            templateSource.flatMap(AiReportViewModelTemplateRoleLoader(viewModel))
        } else if(null != roleId && chartletType > 0) {
            viewModel.model.loadRoleActions(roleId, chartletType)
                .flatMap(AiReportViewModelDefaultTemplateLoader(viewModel, direction))
        } else {
            // With neither input, this fails at once, and the fallback below supplies the default
            // role and template.
            Single.error(Throwable())
        }).onErrorResumeNext {
            // Fall back to the default role actions and default template
            viewModel.model.loadDefaultRoleActions().flatMap { action ->
                viewModel.model.loadDefaultTemplate(direction)
                    .map(AiReportViewModelFallbackTemplatePairer(action))
            }
        }.flatMap { ret ->
            Single.create<Triple<MetaAlTemplateData, RoleWithActionBean, AudioAiSource?>> {
                val bean = ret.second
                // A null humanDetails passes a null sex to the matcher.
                val matchAudioSource = BaseAIReportViewModel.getMatchAudioSource(toneId, bean.humanDetails?.getSexInt())
                it.onSuccess(Triple(ret.first, ret.second, matchAudioSource))
            }
        }.schedule().subscribe { triple, e ->
            if(null != e) {
                // Errors here have passed through the fallback, so the default loads or a later
                // step failed.
                error?.invoke(e)
            } else if(null != triple) {
                val first = triple.first
                val second = triple.second
                val third = triple.third
                // 角色处理
                second.chartletType?.run { first.chartletType = this }
                // templateData背景处理
                if(background.isNullOrBlank().not() && templateId.isNullOrEmpty()) {
                    // A custom background is applied only when no templateId was given, so a
                    // chosen template keeps its own.
                    first.background.data = background!!
                }
                // The third value is null when no audio source matched.
                result.invoke(first, second, third)
            }
        }
    }
}
