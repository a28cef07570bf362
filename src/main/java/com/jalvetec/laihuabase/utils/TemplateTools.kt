package com.jalvetec.laihuabase.utils

/**
 * Log tag for this file.
 */
private const val TAG = "TemplateTools"
