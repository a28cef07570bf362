/*
 * Holds business card fields, all nullable; only phone can be reassigned after creation.
 */
package com.jalvetec.design.template.bean

data class UserBusinessCardBean(
    val name: String?,
    val position: String?,
    var phone: String?,
    val email: String?,
    val company: String?,
    val address: String?,
    val logo: String?
) {
    /**
     * True only when every field is null or empty.
     */
    fun isEmptyNoSave(): Boolean {
        // A whitespace-only value counts as filled, since isNullOrEmpty does not trim.
        return name.isNullOrEmpty() && position.isNullOrEmpty() && phone.isNullOrEmpty()
                && email.isNullOrEmpty() && company.isNullOrEmpty() && address.isNullOrEmpty() && logo.isNullOrEmpty()
    }
}
