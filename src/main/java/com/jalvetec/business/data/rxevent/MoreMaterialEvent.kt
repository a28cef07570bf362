/*
 * Has no fields, so every instance is alike and a receiver can only go by the type itself.
 */
package com.jalvetec.business.data.rxevent

class MoreMaterialEvent
