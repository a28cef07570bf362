/*
 * Exposes a nullable, mutable search keyword that a fragment implementation holds.
 */
package com.jalvetec.kt.module.router.template.service

interface IAssistantSearchTemplateFragment {
    var keyWord: String?
}
