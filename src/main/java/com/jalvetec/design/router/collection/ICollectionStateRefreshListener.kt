/*
 * Notifies a listener that the item with temId now has the given Int collection state.
 */
package com.jalvetec.design.router.collection

/**
 * 刷新收藏状态的监听
 */
interface ICollectionStateRefreshListener {
    fun onCollectionStateChange(temId:String,collectionState:Int)
}
