/*
 * Turns the user data a third-party platform returns into the map sent to the login API;
 * LoginPresenter, LoginMainPresenter and RegisterPresenter all call getLoginParams for their
 * social login.
 */
package com.jalvetec.standard.business.mine.account;

import com.jalvetec.framework.utils.LhStringUtils;

import java.util.HashMap;
import java.util.Map;

public class HandlerLoginParams {

    public static Map<String,String> getLoginParams(Map<String,String> data,String platrom){
        String nickname = data.get("name");
        String gender = data.get("gender");
        String figureurl = data.get("iconurl");
        Map<String,String> map = new HashMap<>();
        map.put("name",nickname);
        map.put("gender",gender);
        map.put("iconurl",figureurl);
        map.put("platform",platrom);
        String uid;
        // For wechat or qq in any letter case, usid comes from openid and a unionid is added; any
        // other or empty platform uses id as usid.
        if(checkNeedUnionid(platrom)){
            map.put("unionid",LhStringUtils.getString(data.get("unionid")));
            uid = data.get("openid");

        }else {
            uid = data.get("id");
        }
        map.put("usid",uid);
        return map;
    }

    private static boolean checkNeedUnionid(String platfrom){
        if(LhStringUtils.isEmpty(platfrom)){
            return false;
        }
        if(platfrom.toLowerCase().equals("wechat")){
            return true;
        }

        if(platfrom.toLowerCase().equals("qq")){
            return true;
        }
        return false;
    }
}
