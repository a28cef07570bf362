/*
 * Declares an empty class EditTextExt with no members or behavior.
 */
package com.jalvetec.framework.utils.ext

class EditTextExt
