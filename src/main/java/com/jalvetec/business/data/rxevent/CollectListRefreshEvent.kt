package com.jalvetec.business.data.rxevent

/**
 * 收藏列表刷新事件
 */
class CollectListRefreshEvent {

}
