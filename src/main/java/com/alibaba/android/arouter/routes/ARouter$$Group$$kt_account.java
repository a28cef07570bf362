/*
 * Registers the eight "kt_account" routes in the caller's map. Two are providers, AccountBusiness
 * and AccountMgrImpl, and six are activity screens for login, registration, phone binding,
 * multi-device login, account security and privacy settings. Only the login route declares an
 * extra. Keys and path arguments are identical here because every key is already lowercase, and
 * each key is distinct, so no put replaces another.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.kt.module.account.business.AccountBusiness;
import com.jalvetec.kt.module.account.login.BindPhoneActivity;
import com.jalvetec.kt.module.account.login.LoginActivity;
import com.jalvetec.kt.module.account.login.MultiDeviceLoginActivity;
import com.jalvetec.kt.module.account.login.RegisterActivity;
import com.jalvetec.kt.module.account.logout.AccountSecurityActivity;
import com.jalvetec.kt.module.account.privacy.PrivacySettingActivity;
import com.jalvetec.kt.module.account.service.AccountMgrImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The class holds no state, so repeated loadInto calls put equal entries again and simply
 * overwrite the same keys.
 */
public class ARouter$$Group$$kt_account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The provider entries pass null for extras, as does every entry here except login.
    atlas.put("/kt_account/account_business", RouteMeta.build(RouteType.PROVIDER, AccountBusiness.class, "/kt_account/account_business", "kt_account", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_account/account_mgr", RouteMeta.build(RouteType.PROVIDER, AccountMgrImpl.class, "/kt_account/account_mgr", "kt_account", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_account/account_security", RouteMeta.build(RouteType.ACTIVITY, AccountSecurityActivity.class, "/kt_account/account_security", "kt_account", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_account/bind_phone", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/kt_account/bind_phone", "kt_account", null, -1, Integer.MIN_VALUE));
    // LoginActivity declares one extra, showGuestLogin, with code 0, and it is the only route in
    // this group with a non-null extras map.
    atlas.put("/kt_account/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/kt_account/login", "kt_account", new HashMap<String, Integer>() {{put("showGuestLogin", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/kt_account/login_multi_device", RouteMeta.build(RouteType.ACTIVITY, MultiDeviceLoginActivity.class, "/kt_account/login_multi_device", "kt_account", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_account/privacy_setting", RouteMeta.build(RouteType.ACTIVITY, PrivacySettingActivity.class, "/kt_account/privacy_setting", "kt_account", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_account/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/kt_account/register", "kt_account", null, -1, Integer.MIN_VALUE));
  }
}
