/*
 * Gives a bound, mutable property reference to the mCommentView field of one FindDetailActivity.
 * get and set read and write the field through the stored receiver, and set casts the value to
 * CommentView. name, getOwner and getSignature give reflection the property's name, its owning
 * class and its getter signature.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.standard.ui.comment.CommentView

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Bound reference to [FindDetailActivity.mCommentView]. */
internal class FindDetailActivityCommentViewReference(activity: FindDetailActivity) :
    MutablePropertyReference0(activity) {
    override fun get(): Any? = (receiver as FindDetailActivity).mCommentView

    override fun set(value: Any?) {
        (receiver as FindDetailActivity).mCommentView = value as CommentView
    }

    override val name: String
        get() = "mCommentView"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(FindDetailActivity::class.java)

    override fun getSignature(): String =
        "getMCommentView()Lcom/jalvetec/standard/ui/comment/CommentView;"
}
