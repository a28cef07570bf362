/*
 * Pay area of the back-end replacement (stubs/server): VIP products and prices, coin products and
 * balance, coupons, redemption codes, and orders for VIP, coins, templates, lessons and activities, each
 * at its product's price in the data (templates and lessons in stubs/server/data/template/) less the
 * user's coupon that the order names.
 * Payment is an outside service that cannot be had here: every order is created unpaid and stays
 * unpaid (payment/checkFinished always answers "not paid"), so no user becomes VIP and no balance
 * grows through this server. Products, coupons and codes come from stubs/server/data/pay/.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class PayEndpoints {

    /**
     * The code with which an unfinished payment is answered (anything but SUCCESS means unpaid; not
     * 4001/4003, which the app's interceptors read as a lost session).
     */
    static final int NOT_PAID = 4010;
    static final int NOT_FOUND = 4004;

    /** Order types of the wallet history (user/orders?type=, the app's viewType): purchases and recharges. */
    static final int TYPE_PURCHASE = 0, TYPE_RECHARGE = 7;

    private PayEndpoints() {
    }

    static void register(JalvetecServer s) {
        s.route("/user/vip", call -> s.dataJson("pay/vip.json"));
        s.route("/user/vip/chartletLevel", call -> byType(s.dataJson("pay/vip_chartlet.json").getAsJsonArray(), call.param("productType")));
        s.route("/user/vip/setNewVipTime", call -> null);
        s.route("/user/vip/orders", call -> order(s, call, "pay/vip.json", TYPE_PURCHASE));
        s.route("/user/vip/chartletOrders", call -> order(s, call, "pay/vip_chartlet.json", TYPE_PURCHASE));
        s.route("/user/template/order", call -> order(s, call, "template/templates.json", TYPE_PURCHASE));
        // lessons and the college's activities are ordered here alike
        s.route("/lessonCollege/orders", call -> order(s, call,
                find(s.dataJson("template/lessons.json").getAsJsonArray(), "id", call.param("goodsId")) != null
                        ? "template/lessons.json" : "template/tutorials.json", TYPE_PURCHASE));
        s.route("/user/recharge", call -> "POST".equals(call.method)
                ? order(s, call, "pay/coins.json", TYPE_RECHARGE)
                : s.dataJson(call.intParam("type", 1) == 4 ? "pay/durations.json" : "pay/coins.json"));
        // time packages are paid with coins, which the balance never covers
        s.route("/user/vip/orders/payForBroadcastTimes", call -> order(s, call, "pay/durations.json", TYPE_PURCHASE));
        s.route("/session/coin", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("coin", balance(s, call.user(s)));
            return o;
        });
        s.route("/user/orders", call -> {
            int type = call.intParam("type", TYPE_PURCHASE);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list(call.user(s), "orders"))
                if (e.getAsJsonObject().get("type").getAsInt() == type) out.add(e);
            return out;
        });
        s.route("/payment/checkFinished", call -> {
            String tradeNo = call.param("tradeNo", "");
            for (JsonElement e : s.list(call.user(s), "orders"))
                if (tradeNo.equals(e.getAsJsonObject().get("tradeNo").getAsString()))
                    throw new JalvetecServer.Failure(NOT_PAID, "订单未支付");
            throw new JalvetecServer.Failure(NOT_FOUND, "订单不存在");
        });
        s.route("/user/coupon", call -> "POST".equals(call.method) ? redeem(s, call) : coupons(s, call));
        s.route("/user/coupon/getActivitiesCoupns", call -> s.dataJson("pay/coupons.json"));
        s.route("/user/coupon/getUserActivityCoupon", call -> {
            String user = call.user(s);
            // the coupon center sends the id of the coupon it lists
            JsonObject coupon = find(s.dataJson("pay/coupons.json").getAsJsonArray(), "id", call.param("coupontActivityId"));
            if (coupon == null) throw new JalvetecServer.Failure(NOT_FOUND, "优惠券不存在");
            synchronized (s) {
                JsonArray mine = s.list(user, "coupons");
                if (find(mine, "id", call.param("coupontActivityId")) != null)
                    throw new JalvetecServer.Failure(4002, "已领取过该优惠券");
                mine.add(coupon.deepCopy());
                s.save(user, "coupons", mine);
                return null;
            }
        });
    }

    /** The user's coin balance: it starts at zero, and only a paid recharge would raise it. */
    static String balance(JalvetecServer s, String user) throws Exception {
        return "0.00";
    }

    private static JsonArray byType(JsonArray all, String productType) {
        if (productType == null || productType.isEmpty()) return all;
        JsonArray out = new JsonArray();
        for (JsonElement e : all)
            if (productType.equals(e.getAsJsonObject().get("levelType").getAsString())) out.add(e);
        return out;
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    /**
     * Creates an unpaid order. payType 1 answers the Alipay order (an AlipayBean), 2 the WeChat Pay
     * order (a WechatPayBean), 3 pays with coins, which the balance never covers.
     */
    private static Object order(JalvetecServer s, JalvetecServer.Call call, String products, int type) throws Exception {
        String user = call.user(s);
        String goodsId = call.param("goodsId", call.param("id", "")); // a template order names its template "id"
        JsonObject p = find(s.dataJson(products).getAsJsonArray(), "id", goodsId);
        if (p == null) throw new JalvetecServer.Failure(NOT_FOUND, "商品不存在");
        String price = String.format(java.util.Locale.ROOT, "%.2f", discounted(s, user, call.param("couponId"), p.get("price").getAsFloat()));
        String title = p.has("levelName") ? p.get("levelName").getAsString() : p.get(p.has("title") ? "title" : "name").getAsString();
        int payType = call.path.endsWith("/payForBroadcastTimes") ? 3 : call.intParam("payType", 1);
        if (payType == 3 && Float.parseFloat(balance(s, user)) < Float.parseFloat(price))
            throw new JalvetecServer.Failure(4012, "来画币余额不足");
        String tradeNo = "T" + System.currentTimeMillis() + UUID.randomUUID().toString().substring(0, 8);
        JsonObject order = new JsonObject();
        order.addProperty("tradeNo", tradeNo);
        order.addProperty("goodsBody", title);
        order.addProperty("quantity", 1);
        order.addProperty("type", type);
        order.addProperty("createTime", System.currentTimeMillis() / 1000);
        order.addProperty("total", price);
        order.addProperty("status", 0);
        order.addProperty("payType", recordPayType(payType));
        synchronized (s) {
            JsonArray orders = s.list(user, "orders");
            orders.add(order);
            s.save(user, "orders", orders);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("tradeNo", tradeNo);
        bean.addProperty("price", Float.parseFloat(price));
        bean.addProperty("originalPrice", price);
        if (payType == 2) {
            bean.addProperty("appid", "wx-local");
            bean.addProperty("partnerid", "local");
            bean.addProperty("prepayid", "prepay-" + tradeNo);
            bean.addProperty("timestamp", System.currentTimeMillis() / 1000);
            bean.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            bean.addProperty("payType", "2");
            bean.addProperty("title", title);
        } else {
            bean.addProperty("info", "out_trade_no=" + tradeNo + "&total_amount=" + price + "&subject=" + title);
            bean.addProperty("payType", payType);
        }
        return bean;
    }

    /**
     * A record's pay type, in the codes that the wallet history reads (0 WeChat Pay, 1 Alipay, 7 coins),
     * from the order's (the pay page's: 2 WeChat Pay, 1 Alipay, 3 coins).
     */
    private static int recordPayType(int payType) {
        return payType == 2 ? 0 : payType == 3 ? 7 : payType;
    }

    /**
     * The price to pay with the user's coupon of this couponId (none: the product's price), by the
     * coupon's type: 1 a discount (count in tenths), 2 a reduction, 3 a reduction from a price
     * (condition) on, 4 an exchange for the product.
     */
    private static float discounted(JalvetecServer s, String user, String couponId, float price) throws Exception {
        if (couponId == null || couponId.isEmpty()) return price;
        JsonObject c = find(s.list(user, "coupons"), "couponId", couponId);
        if (c == null) throw new JalvetecServer.Failure(NOT_FOUND, "优惠券不存在");
        float count = c.get("count").getAsFloat();
        switch (c.get("type").getAsInt()) {
            case 1: return price * count / 10;
            case 2: return Math.max(price - count, 0);
            case 3: return price >= c.get("condition").getAsFloat() ? Math.max(price - count, 0) : price;
            case 4: return 0;
            default: throw new JalvetecServer.Failure(4005, "优惠券不可用");
        }
    }

    /** The user's coupons of one status (type), one page of them (pIndex from 1, sOfPage a page). */
    private static Object coupons(JalvetecServer s, JalvetecServer.Call call) throws Exception {
        int status = call.intParam("type", 1), page = Math.max(1, call.intParam("pIndex", 1)), size = call.intParam("sOfPage", 20);
        List<JsonElement> match = new ArrayList<>();
        for (JsonElement e : s.list(call.user(s), "coupons")) {
            JsonObject o = e.getAsJsonObject();
            int st = o.has("useStatus") ? o.get("useStatus").getAsInt() : 1;
            if (st == status && (call.param("goodsType") == null || call.param("goodsType").equals(o.get("goodsType").getAsString())))
                match.add(o);
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(match.size(), page * size); i++) out.add(match.get(i));
        return new JalvetecServer.Page(out, match.size());
    }

    /** A redemption code gives its coupon once, when the server's data lists it; every other code is refused. */
    private static Object redeem(JalvetecServer s, JalvetecServer.Call call) throws Exception {
        String user = call.user(s);
        String code = call.param("couponId", "").trim();
        JsonObject entry = find(s.dataJson("pay/redemption_codes.json").getAsJsonArray(), "code", code);
        if (entry == null) throw new JalvetecServer.Failure(4005, "兑换码无效");
        synchronized (s) {
            JsonArray used = s.list("all", "redeemed");
            for (JsonElement e : used)
                if (code.equals(e.getAsString())) throw new JalvetecServer.Failure(4006, "兑换码已被使用");
            used.add(code);
            s.save("all", "redeemed", used);
            JsonArray mine = s.list(user, "coupons");
            mine.add(entry.get("coupon").deepCopy());
            s.save(user, "coupons", mine);
            return entry.get("coupon").getAsJsonObject().get("name").getAsString();
        }
    }
}
