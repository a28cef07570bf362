/*
 * Passes its TemplateData unchanged to BaseElementEvent and adds nothing, so it differs from its
 * siblings only by type.
 */
package com.jalvetec.business.data.rxevent

import com.jalvetec.business.data.TemplateData

class PersonEvent(data: TemplateData) : BaseElementEvent(data)
