/*
 * Reports the SDK type pair (custom, dynamic) only when it differs from the key last saved in
 * SdkTypeStore, and saves the new key after each send. The payload is
 * {"sdk":{"verfy":[custom,dynamic]}}, and because buildPayload is overridden it carries no "time"
 * field.
 */
package cn.jiguang.verifysdk.report;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.verifysdk.core.SdkTypeStore;
import cn.jiguang.verifysdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkTypeReportEntity extends ReportEntity {

    private int customType;
    private int dynamicType;
    /**
     * Example: custom 1 and dynamic 0 give "1_0", which is compared with the stored string.
     */
    private String typeKey() {
        return customType + "_" + dynamicType;
    }

    public SdkTypeReportEntity(long timestamp, int customType, int dynamicType) {
        super(timestamp);
        this.customType = customType;
        this.dynamicType = dynamicType;
    }

    @Override
    public String getReportType() {
        return "sdk_type";
    }

    @Override
    protected boolean isReportEnabled(Context context) {
        String oldType = SdkTypeStore.getInstance().getSdkType(context);
        // Skips only when nothing is stored and both values are 0. Example: with "1_0" stored and
        // (0, 0), the key "0_0" differs, so the pair is reported.
        if (TextUtils.isEmpty(oldType) && customType == 0 && dynamicType == 0) {
            Logger.verbose("SdkTypeReport", "Both custom and dynamic are 0 and do not need to be reported");
            return false;
        }

        if (typeKey().equals(oldType)) {
            Logger.verbose("SdkTypeReport", "Sdk Type no change");
            return false;
        }
        return true;
    }

    @Override
    protected JSONObject buildReportJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray verifyArray = new JSONArray();
            verifyArray.put(customType);
            verifyArray.put(dynamicType);
            JSONObject verifyObject = new JSONObject();
            verifyObject.put("verfy", verifyArray);
            jsonObject.put("sdk", verifyObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void doReport(Context context) {
        // super.doReport catches its own errors, so the key is saved even when sending failed, and
        // that same pair is not reported again.
        super.doReport(context);
        SdkTypeStore.getInstance().saveSdkType(context, typeKey());
    }

    @Override
    public JSONObject buildPayload() {
        return buildReportJson();
    }
}
