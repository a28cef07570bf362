/*
 * Wraps one TemplateData in an immutable object with no other state, so a receiver gets exactly
 * the instance passed in.
 */
package com.jalvetec.business.data.rxevent

import com.jalvetec.business.data.TemplateData

class ModellingEvent(val data: TemplateData)
