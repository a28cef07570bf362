/*
 * Runs the AI-point check before a PPT or animation video is generated. It fetches the cost of one
 * generation and the user's remaining points, then asks the user to confirm. It then either
 * signals success through mBuyTemplateObserver or moves to a VIP purchase or a one-off coin
 * purchase. Each dialog and network callback becomes a suspend step through suspendCoroutine, so
 * getAiPointInfoHelp reads as one linear flow. A one-off purchase stores the needed points and
 * sets userWaitPayResult; the later pay result leads to recheckPointAndOpenPage, which re-reads
 * the balance and posts true or false. The instance registers with RxBus when created, so
 * onDestroy must be called to unregister it.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import android.app.Activity
import android.text.SpannableString
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.cls.CLSLogger
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.ai.ppt.dialog.AIPointBuyOnceDialog
import com.jalvetec.kt.module.ai.ppt.dialog.AIPointBuyOncePayDialog
import com.jalvetec.kt.module.ai.ppt.dialog.PPTTipDialog
import com.jalvetec.kt.module.ai.ppt.util.markBold
import com.jalvetec.kt.module.ai.ppt.util.markColor
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.R
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.ext.getDigitalIntValue
import com.jalvetec.kt.module.entity.http.pay.CoinEntity
import com.jalvetec.kt.module.entity.http.pay.PayResultData
import com.jalvetec.kt.module.entity.http.pay.PayResultInfoEntity
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.PayOrderModel
import com.jalvetec.kt.module.router.ppt_ai.AIPPTConstants
import com.jalvetec.laihuabase.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

class AIPointHelpViewModel(val pageSource: String) : BaseViewModel() {
    /**
     * Receives true when the user may go on to generation. It receives false when a purchase
     * finished but the re-read balance was missing or still short.
     */
    val mBuyTemplateObserver = MutableLiveData<Boolean>()

    private var payOrderModel: PayOrderModel? = null
    /**
     * Delegates to the pay model's own LiveData, so it is null whenever PayRouter supplied no
     * model. onWechatPayCallback writes into this same object.
     */
    val mPayResultObserver: MutableLiveData<PayResultInfoEntity>?
        get() = payOrderModel?.mPayResultObserver

    /**
     * Set only when a one-off payment is started. recheckPointAndOpenPage and onWechatPayCallback
     * do nothing while it is false.
     */
    private var userWaitPayResult = false
    /**
     * Holds the points the user must have after a purchase. Int.MAX_VALUE is the unset marker,
     * which recheckPointAndOpenPage treats as an error state.
     */
    private var userUserPoint = Int.MAX_VALUE

    init {
        //微信支付回调
        RxBus.getDefault()?.register(this)
        // If no model is supplied, the safe calls below send no pay order request.
        payOrderModel = PayRouter.getWidgetProvide()?.getPayOrderModel()
    }

    /**
     * Must run in a coroutine with a FragmentActivity that can host dialogs. createType must be 0
     * or 1, otherwise the when below throws and the catch at the end turns that into a toast.
     */
    suspend fun getAiPointInfoHelp(
        activity: FragmentActivity,
        @AIPPTConstants.AIPPTCreateType createType : Int,
    ) {
        setLoadingState("数据加载中")
        // Any Throwable lands in the catch at the end, which dismisses the loader and shows a
        // toast. This includes the IllegalStateException for an unknown createType and anything
        // thrown by the nested purchase steps.
        try {
            //获取本次导出需要的AI点数
            CLSLogger.writeToLog("获取本次导出需要的AI点数")
            // The cost request runs on the IO dispatcher, and execution returns to the caller's
            // context afterwards.
            val pointRes = withContext(Dispatchers.IO, AIPointHelpViewModelGetAiPointInfoHelpResultDataClosure2x1(createType))
            // -1 marks failure. A null response, an unsuccessful one or null data all become -1,
            // e.g. a failed request gives point = -1 and the method returns early.
            val point = if (pointRes != null && pointRes.isSuccess()) pointRes.data?.getDigitalIntValue() ?: -1 else -1
            if (point == -1) {
                CLSLogger.writeToLog("获取本次导出需要的AI点数 失败")
                setDismissLoadingState("加载失败 1")
                return
            }
            CLSLogger.writeToLog("获取本次导出需要的AI点数 $point")
            //获取用户的剩余AI点数
            CLSLogger.writeToLog("开始获取用户的剩余AI点数")
            // Suspends until one of the two callbacks passed to getUserInfo resumes it with a user
            // or null.
            val userInfo = suspendCoroutine<UserEntity?> { coroutineScope ->
                AccountRouter.getAccountBusinessProvider()?.getUserInfo(
                    AIPointHelpViewModelGetAiPointInfoHelpUserEntityClosure2x1x1(coroutineScope),
                    AIPointHelpViewModelGetAiPointInfoHelpUserEntityClosure2x1x2(coroutineScope)
                )
            }
            val userPoint = userInfo?.aiPoints
            // A missing user and a missing aiPoints value abort the same way. Their '2' tag
            // separates this failure from the cost failure tagged '1'.
            if (userInfo == null || userPoint == null) {
                CLSLogger.writeToLog("获取用户的剩余AI点数 失败 2")
                setDismissLoadingState("加载失败 2")
                return
            }
            setDismissLoadingState("加载成功")
            // 0 selects the animation-video wording and 1 the PPT wording. startBuyOnceAction
            // repeats the same mapping.
            val operateType = when(createType) {
                0 -> "生成动画视频"
                1 -> "生成PPT"
                else -> throw IllegalStateException("没有生成类型,是不是写错代码了? 调用弹窗之前要提前设置好此值")
            }
            val pointMsg = "${operateType}将消耗${point}个AI点数，无论后续是否导出作品都会消耗点数，是否确认生成？"
            // markColor and markBold both search for the same fragment, e.g. '3个AI点数' when point
            // is 3, so pointMsg must keep that exact text.
            val spannableString = SpannableString(pointMsg).markColor("${point}个AI点数",activity.resources.getColor(R.color.C_FE3545)).markBold("${point}个AI点数")

            //弹窗确认是否需要导出
            val exportRet = suspendCoroutine<Boolean> { coroutineScope ->
                PPTTipDialog.showTwoBtnTip(
                    activity,
                    spannableString,
                    "取消",
                    AIPointHelpViewModelGetAiPointInfoHelpConfirmExportClosure2x1x1(coroutineScope),
                    "确认生成",
                    AIPointHelpViewModelGetAiPointInfoHelpConfirmExportClosure2x1x2(coroutineScope)
                )
            }

            // There are three outcomes: a declined confirmation only logs, a cost above the
            // balance opens the shortage dialog, and otherwise true is posted at once. E.g. point
            // 3 with userPoint 5 posts true, while point 6 with userPoint 5 takes the shortage
            // path.
            if (!exportRet) {
                CLSLogger.writeToLog("用户不愿意导出")
            } else if (point > userPoint) {
                CLSLogger.writeToLog("用户愿意导出 , 但是点数不够")
                // The result picks the path. true opens the VIP centre and waits for its result,
                // false starts a one-off purchase, and null only logs.
                val buyOrVipResult : Boolean? = showNotEnoughTipDialog(userInfo, activity)
                when (buyOrVipResult) {
                    true -> {
                        if (waitBuyVipResult(activity)) {
                            CLSLogger.writeToLog("购买vip成功了")
                            // The cost is stored so that recheckPointAndOpenPage can compare the
                            // refreshed balance against it.
                            userUserPoint = point
                            recheckPointAndOpenPage(activity)
                        } else {
                            CLSLogger.writeToLog("购买vip失败了")
                        }
                    }
                    false -> {
                        startBuyOnceAction(activity, point, createType)
                    }
                    //null应该没有这个状态,,,
                    null -> {
                        CLSLogger.writeToLog("取消弹窗了")
                    }
                }
            } else {
                CLSLogger.writeToLog("用户愿意导出 , 点数足够 , 直接导出")
                mBuyTemplateObserver.postValue(true)
            }


        } catch (e: Throwable) {
            setDismissLoadingState("加载失败")
            Toast.makeText(Utils.getApplication(), "加载失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Chooses the dialog text by membership. Members are offered only a resource pack, with
     * wording that depends on whether their balance is exactly zero. Non-members choose between a
     * one-off purchase and upgrading. The Boolean? returned is whatever the passed callbacks
     * resume with.
     */
    private suspend fun showNotEnoughTipDialog(
        userInfo: UserEntity,
        activity: FragmentActivity
    ) = suspendCoroutine<Boolean?> { coroutineScope ->
        if (userInfo.isAiVip()) {
            val userPoint = userInfo.aiPoints
            // A balance of exactly zero reads as used up; any other short balance reads as
            // insufficient.
            val pointNotEnough = if (userPoint == 0) "已消耗完毕" else "不足"
            val confirmMsgTop =
                "尊敬的会员用户，您当日的AI权益点数${pointNotEnough}，您可通过购买资源获得导出次数"
            PPTTipDialog.showTwoBtnTip(
                activity,
                confirmMsgTop,
                "取消",
                AIPointHelpViewModelShowNotEnoughTipDialogSuspendCoroutineClosure1x1(
                    coroutineScope
                ),
                "购买资源包",
                AIPointHelpViewModelShowNotEnoughTipDialogSuspendCoroutineClosure1x2(
                    coroutineScope
                ),
                true,
                false
            )
        } else {
            PPTTipDialog.showTwoBtnTip(
                activity,
                "您当前可免费试用的AI点数不足，请升级会员或单次购买导出次数",
                "单次购买",
                AIPointHelpViewModelShowNotEnoughTipDialogSuspendCoroutineClosure1x3(
                    coroutineScope
                ),
                "去升级会员",
                AIPointHelpViewModelShowNotEnoughTipDialogSuspendCoroutineClosure1x4(
                    coroutineScope
                ),
                true,
                false
            )
        }
    }

    /**
     * Runs the one-off purchase in order: load the coin list, pick a package for the needed
     * points, confirm, choose a payment type, then request a pay order. The payment result does
     * not return here; it arrives later through the pay callbacks.
     */
    private suspend fun startBuyOnceAction(
        activity: FragmentActivity,
        point: Int,
        @AIPPTConstants.AIPPTCreateType createType: Int
    ) {
        val buyOperateType = when(createType) {
            0 -> "动画视频导出次数"
            1 -> "PPT导出次数"
            else -> throw IllegalStateException("没有生成类型,是不是写错代码了? 调用弹窗之前要提前设置好此值")
        }
        val coinList = getAiPointBuyList()
        // A list that fails isValid ends the purchase with a toast before any package is chosen.
        if (!coinList.isValid()) {
            Toast.makeText(Utils.getApplication(), "获取购买数据失败", Toast.LENGTH_SHORT).show()
            return
        }
        val buyCoin = getBuyCoin(point,coinList) ?: run {
            Toast.makeText(Utils.getApplication(), "暂无法购买", Toast.LENGTH_SHORT).show()
            return
        }
        // Both purchase dialogs show this same formatted price.
        val displayPrice = LhStringUtils.getDisplayPrice(buyCoin.price)
        val buyConfirm = suspendCoroutine<Boolean> { coroutineScope->
            AIPointBuyOnceDialog(
                activity,
                buyOperateType,
                point,
                displayPrice,
                AIPointHelpViewModelStartBuyOnceActionConfirmBuyOnceClosure1x1(
                    coroutineScope
                ),
                AIPointHelpViewModelStartBuyOnceActionConfirmBuyOnceClosure1x2(coroutineScope)
            ).show()
        }
        if (!buyConfirm) {
            CLSLogger.writeToLog("取消单次购买")
            return
        }
        CLSLogger.writeToLog("确认单次购买,弹出支付框")
        // A null result means the dialog closed without a choice, as the null branch below logs.
        val payType = suspendCoroutine<AIPointBuyOncePayDialog.PayType?> { coroutineScope->
            val payDialog = AIPointBuyOncePayDialog("单独购买一次$buyOperateType",displayPrice, AIPointHelpViewModelStartBuyOnceActionPayTypeClosure1x1(coroutineScope),
                AIPointHelpViewModelStartBuyOnceActionPayTypeClosure1x2(coroutineScope)
            )
            payDialog.show(activity.supportFragmentManager, "AIPointBuyOncePayDialog")
        }
        when(payType) {
            AIPointBuyOncePayDialog.PayType.WECHAT -> {
                try {
                    // Both fields are set before the order request so that a result arriving
                    // through either callback path already finds them.
                    userUserPoint = point
                    userWaitPayResult = true
                    CLSLogger.writeToLog("选择了支付类型:微信")
                    setLoadingState("等待支付中...")
                    // The code 2 is used for WeChat here and 1 for Alipay in the next branch, the
                    // same codes onPayStatusChang logs by.
                    payOrderModel?.requestRechargeCoinPayOrderInfo(buyCoin.id.toString(),2, activity, activity.getApplicationInfo().processName,pageSource, "AIPPT")
                } catch (e : Exception) {
                    e.printStackTrace()
                }

            }
            AIPointBuyOncePayDialog.PayType.ALI_PAY -> {
                userUserPoint = point
                userWaitPayResult = true
                CLSLogger.writeToLog("选择了支付类型:支付宝")
                setLoadingState("等待支付中...")
                payOrderModel?.requestRechargeCoinPayOrderInfo(buyCoin.id.toString(),1, activity, activity.getApplicationInfo().processName,pageSource, "AIPPT")
            }
            //取消了
            null -> {
                // Going back to the unset marker makes a later recheck report an error instead of
                // comparing against this cost.
                userUserPoint = Int.MAX_VALUE
                CLSLogger.writeToLog("在选择支付弹窗的时候关闭了弹窗")
            }
        }
    }

    /**
     * Returns the first package, in list order, whose number covers point; if none does, the first
     * package is kept. E.g. numbers [5, 10, 20] give 10 for point 8 and 5 for point 30. A negative
     * point throws, and a null list yields null.
     */
    private fun getBuyCoin(
        point : Int,
        coinEntityList : List<CoinEntity>?
    ) = when {
        point < 0 -> throw IllegalArgumentException("状态异常")
        coinEntityList != null -> {
            var returnData = coinEntityList.first()
            for(entity in coinEntityList) {
                if (entity.number >= point) {
                    returnData = entity
                    break
                }
            }
            returnData
        }
        else -> {
            null
        }
    }

    /**
     * Opens the VIP centre and suspends until the passed callback resumes with a Boolean, which
     * the caller reads as purchase success.
     */
    internal suspend fun waitBuyVipResult(
        activity: Activity
    ) = suspendCoroutine<Boolean> { coroutineScope ->
        PayRouter.startKtVipCenterActivityForResultDefaultSelect(activity, "AIPPT", "AIPPT", 3, AIPointHelpViewModelWaitBuyVipResultClosure2x1(
            coroutineScope
        ))
    }

    /**
     * Shows the loader and fetches the purchasable coin packages through the pay API. It suspends
     * until the subscribe callbacks resume with a list or null. The subscription is added as a
     * disposable, so it belongs to this view model.
     */
    private suspend fun getAiPointBuyList() : List<CoinEntity>? {
        setLoadingState("数据加载中")
        val buyList = suspendCoroutine<List<CoinEntity>?> { coroutineScope->
            addDisposable(
                RetrofitMgr.getCommonRetrofit().create(JalveTecApi.PayApi::class.java)
                    .requestPurchaseList(8)
                    .compose(jalveTecApiTransformer())
                    .schedule()
                    .subscribe(
                        AIPointHelpViewModelGetAiPointBuyListSuspendCoroutineSubscribeClosure1x1(coroutineScope),
                        AIPointHelpViewModelGetAiPointBuyListSuspendCoroutineSubscribeClosure1x2(coroutineScope)
                    )
            )
        }
        // The loader is dismissed on every outcome before the list is returned.
        setDismissLoadingState("加载失败")
        return buyList
    }


    /**
     * Dismisses any loader still showing, e.g. when the page is reopened while a payment is
     * pending.
     */
    fun onRestartActivity() {
        CLSLogger.writeToLog("onRestartActivity")
        setDismissLoadingState("重新打开界面了")
    }

    /**
     * Entry point for pay results. Exceptions from handling are printed and swallowed, so the
     * caller's coroutine keeps running.
     */
    suspend fun onListenerPayStatusChange(activity: FragmentActivity,result : PayResultInfoEntity) {
        try {
            onPayStatusChang(result, activity)
        } catch (e : Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Declared as an extension on its own class, so its receiver is the instance that
     * onListenerPayStatusChange calls it on. The first when only logs by channel; all handling
     * depends on payStatus.
     */
    internal suspend fun AIPointHelpViewModel.onPayStatusChang(result: PayResultInfoEntity,activity: FragmentActivity
    ) {
        when (result.payType) {
            1 -> {
                //支付宝
                CLSLogger.writeToLog("监听到支付宝支付状态的变化:$result")
            }
            2 -> {
                //微信
                CLSLogger.writeToLog("监听到微信支付状态的变化:$result")
            }
        }

        // Codes follow the mapping in onWechatPayCallback: 200 success, 400 failure, 408 cancel,
        // other WeChat states 404. Only 200 goes on to recheck the balance. 500 keeps a loader up,
        // and 409, 6002 and 404 show a tip without dismissing the loader.
        when (result.payStatus) {
            200 -> {
                setDismissLoadingState()
                recheckPointAndOpenPage(activity)
            }
            //支付已取消
            408 -> {
                //用户主动返回 or 取消支付
                setDismissLoadingState()
                PPTTipDialog.showOneBtnTip(activity,"支付已取消")
            }
            //支付失败
            400 -> {
                setDismissLoadingState()
                PPTTipDialog.showOneBtnTip(activity,"支付失败 01")
            }
            500 -> {
                setLoadingState("支付中")
            }
            //支付失败
            409 -> {
                PPTTipDialog.showOneBtnTip(activity,"支付失败,请稍后再试")
            }
            //支付失败
            6002 -> {
                PPTTipDialog.showOneBtnTip(activity,"支付失败,请稍后再试")
            }
            //支付失败
            404 -> {
                PPTTipDialog.showOneBtnTip(activity,"支付失败,请稍后再试")
            }
        }
    }

    /**
     * Re-reads the user's AI points and posts true when they reach the stored cost, false
     * otherwise. It does nothing unless a one-off payment set userWaitPayResult, and it shows an
     * error tip while userUserPoint is still unset.
     */
    private suspend fun recheckPointAndOpenPage(activity: FragmentActivity) {
        if (!userWaitPayResult) {
            return
        }
        if (userUserPoint == Int.MAX_VALUE) {
            Exception("异常状态").printStackTrace()
            PPTTipDialog.showOneBtnTip(activity,"状态异常,请重试")
            return
        }
        setLoadingState("获取信息")
        val userAiPoint = suspendCoroutine<Int?> { coroutineScope ->
            AccountRouter.getAccountBusinessProvider()?.getUserInfo(
                AIPointHelpViewModelRecheckPointAndOpenPageUserAiPointClosure1x1(coroutineScope),
                AIPointHelpViewModelRecheckPointAndOpenPageUserAiPointClosure1x2(coroutineScope)
            )
        }
        if (userAiPoint == null) {
            CLSLogger.writeToLog("获取用户的剩余AI点数 失败 2")
            setDismissLoadingState("加载失败 2")
            PPTTipDialog.showOneBtnTip(activity,"获取购买信息失败,请重试")
            mBuyTemplateObserver.postValue(false)
            return
        }
        // E.g. with a stored cost of 3, a refreshed balance of 3 or more posts true and 2 posts
        // false.
        if (userAiPoint >= userUserPoint) {
            CLSLogger.writeToLog("用户的点数足够了")
            //用户的点数足够了
            mBuyTemplateObserver.postValue(true)
        } else {
            CLSLogger.writeToLog("用户的点数不够 $userAiPoint $userUserPoint")
            mBuyTemplateObserver.postValue(false)
        }
        setDismissLoadingState("加载成功")
    }

    //收到微信支付结果,转换成支付状态后通知观察者
    @Subscribe(code = 2305)
    fun onWechatPayCallback(wxData : PayResultData) {
        // Events are ignored until a one-off payment has started.
        if (!userWaitPayResult) {
            return
        }
        // Nothing is delivered when there is no pay model, since the observer comes from it.
        mPayResultObserver?.let { payObserver ->
            val status = when(wxData.status) {
                ValueOf.Pay.PAY_STATUS_SUCCESS -> 200
                ValueOf.Pay.PAY_STATUS_FALIURE -> 400
                ValueOf.Pay.PAY_STATUS_CANCEL -> 408
                else -> 404
            }
            // The channel code 2 marks WeChat, matching onPayStatusChang, and the model's cached
            // WeChat order is attached to the result.
            val result = PayResultInfoEntity(2,status).apply {
                wechatPayBean = payOrderModel?.cacheWechatBean
            }
            // Assigning value instead of posting delivers at once, which LiveData allows only on
            // the main thread.
            payObserver.value = result
        }
    }


    /**
     * Pairs with the registration in init; without this call the instance stays registered for
     * RxBus events after the page ends.
     */
    fun onDestroy() {
        RxBus.getDefault()?.unregister(this)
    }
}
