package com.jalvetec.framework.utils.validation

/**
 * The name the newer modules import; the checks are those of dataValidation.FormatValidationTools.
 */
typealias FormatValidationTools = com.jalvetec.framework.utils.dataValidation.FormatValidationTools
