package com.jalvetec.design.mydesign.model

import java.io.Serializable

/** The material category a draft was made in, as the server gives it with the draft. */
data class MaterialCategory(var id: Int? = null, var name: String? = null) : Serializable
