package com.jalvetec.standard.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

//    跳转到微信，重新回到APP的时候，会走这个Activity
//    这里直接使用了友盟的分享api,所以就直接回到了友盟里面，所以就不用单独的去接收了
//    如果有用到微信单独的sdk分享，就需要实现IWXAPIEventHandler这个接口

class WXEntryActivity : WXCallbackActivity()
