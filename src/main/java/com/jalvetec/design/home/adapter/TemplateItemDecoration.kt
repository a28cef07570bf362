package com.jalvetec.design.home.adapter

/**
 * The spacing of the design home's template rows, as the operation rows have it.
 */
class TemplateItemDecoration : OperationItemDecoration()
