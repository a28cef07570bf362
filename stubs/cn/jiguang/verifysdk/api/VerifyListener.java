/* Stand-in for the JVerification SDK (Jiguang one-click carrier login, not served): plain stand-in; the service is not available on this machine, so the app falls back to its own SMS/password login. */
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
