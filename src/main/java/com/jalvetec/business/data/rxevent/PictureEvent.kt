/*
 * Hands its TemplateData straight to BaseElementEvent and adds no members, so receivers can only
 * tell it apart by its type.
 */
package com.jalvetec.business.data.rxevent

import com.jalvetec.business.data.TemplateData

class PictureEvent(data: TemplateData) : BaseElementEvent(data)
