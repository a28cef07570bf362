package com.jalvetec.business.data.rxevent

import com.jalvetec.business.data.TemplateData

//gif
class GifEvent(data: TemplateData) : BaseElementEvent(data)
