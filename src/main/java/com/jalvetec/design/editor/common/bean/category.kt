package com.jalvetec.design.editor.common.bean

/** The category object of a role's chartlet category, as the server sends it; no field is read. */
class category
