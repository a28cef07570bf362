/*
 * Fills the payment group's route table with seventeen entries: eleven screens, three fragment
 * routes and three providers, all under group "pay". Some keys use class-style or upper-case
 * spellings while the stored paths are lower-cased, so callers must navigate with the key exactly
 * as written here. Three screens declare the extras they accept in a name-to-type-code map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.standard.ui.activities.ActivitiesBuyActivity;
import com.jalvetec.standard.ui.core.BalanceHelper;
import com.jalvetec.standard.ui.core.VinabotPayHelper;
import com.jalvetec.standard.ui.coupon.CouponCenterActivity;
import com.jalvetec.standard.ui.coupon.CouponListDialog;
import com.jalvetec.standard.ui.coupon.MineCouponActivity;
import com.jalvetec.standard.ui.coupon.fragment.RedemptionCodeDialogFragment;
import com.jalvetec.standard.ui.lessions.LessonsBuyActivity;
import com.jalvetec.standard.ui.pay.PurchaseActivity;
import com.jalvetec.standard.ui.pay.PurchaseTimeFragment;
import com.jalvetec.standard.ui.pay.RechargeActivity;
import com.jalvetec.standard.ui.pay.RechargeTimeActivity;
import com.jalvetec.standard.ui.pay.WalletHistoryActivity;
import com.jalvetec.standard.ui.template.TemplateBuyActivity;
import com.jalvetec.standard.ui.vip.VipCenterActivity;
import com.jalvetec.standard.ui.vip.VipListActivity;
import com.jalvetec.standard.ui.vip.WidgetProvideImpl;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$pay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key "/pay/CouponCenterActivity" differs in case from the stored path
    // "/pay/couponcenteractivity"; the map lookup is case-sensitive, so only the key spelling
    // resolves.
    atlas.put("/pay/CouponCenterActivity", RouteMeta.build(RouteType.ACTIVITY, CouponCenterActivity.class, "/pay/couponcenteractivity", "pay", null, -1, Integer.MIN_VALUE));
    // Dialog classes are registered as FRAGMENT routes, so navigating to them yields an instance
    // for the caller to show rather than starting a screen.
    atlas.put("/pay/CouponListDialog", RouteMeta.build(RouteType.FRAGMENT, CouponListDialog.class, "/pay/couponlistdialog", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/MineCouponActivity", RouteMeta.build(RouteType.ACTIVITY, MineCouponActivity.class, "/pay/minecouponactivity", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/RedemptionCodeDialogFragment", RouteMeta.build(RouteType.FRAGMENT, RedemptionCodeDialogFragment.class, "/pay/redemptioncodedialogfragment", "pay", null, -1, Integer.MIN_VALUE));
    // Upper-case key, lower-case stored path "/pay/wallet_history".
    atlas.put("/pay/WALLET_HISTORY", RouteMeta.build(RouteType.ACTIVITY, WalletHistoryActivity.class, "/pay/wallet_history", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/activities_buy", RouteMeta.build(RouteType.ACTIVITY, ActivitiesBuyActivity.class, "/pay/activities_buy", "pay", null, -1, Integer.MIN_VALUE));
    // The balance, vinabot and widget helpers are PROVIDER routes, resolved to an instance of the
    // class instead of a screen.
    atlas.put("/pay/balance", RouteMeta.build(RouteType.PROVIDER, BalanceHelper.class, "/pay/balance", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/lessons_buy", RouteMeta.build(RouteType.ACTIVITY, LessonsBuyActivity.class, "/pay/lessons_buy", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/purchaseActivity", RouteMeta.build(RouteType.ACTIVITY, PurchaseActivity.class, "/pay/purchaseactivity", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/purchaseTimeFragment", RouteMeta.build(RouteType.FRAGMENT, PurchaseTimeFragment.class, "/pay/purchasetimefragment", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/recharge", RouteMeta.build(RouteType.ACTIVITY, RechargeActivity.class, "/pay/recharge", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/rechargeTime", RouteMeta.build(RouteType.ACTIVITY, RechargeTimeActivity.class, "/pay/rechargetime", "pay", null, -1, Integer.MIN_VALUE));
    // template_buy_data is the only extra and carries code 9.
    atlas.put("/pay/template_buy", RouteMeta.build(RouteType.ACTIVITY, TemplateBuyActivity.class, "/pay/template_buy", "pay", new HashMap<String, Integer>() {{put("template_buy_data", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/pay/vinabot", RouteMeta.build(RouteType.PROVIDER, VinabotPayHelper.class, "/pay/vinabot", "pay", null, -1, Integer.MIN_VALUE));
    // Three extras: select_goods and PRODUCT_FROM share code 8 and so are of one kind, while
    // buyVipType uses code 3.
    atlas.put("/pay/vip_center", RouteMeta.build(RouteType.ACTIVITY, VipCenterActivity.class, "/pay/vip_center", "pay", new HashMap<String, Integer>() {{put("select_goods", 8); put("buyVipType", 3); put("PRODUCT_FROM", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/pay/vip_list", RouteMeta.build(RouteType.ACTIVITY, VipListActivity.class, "/pay/vip_list", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/widget", RouteMeta.build(RouteType.PROVIDER, WidgetProvideImpl.class, "/pay/widget", "pay", null, -1, Integer.MIN_VALUE));
  }
}
