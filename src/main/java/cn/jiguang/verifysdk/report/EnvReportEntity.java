/*
 * Builds the "verify_env" report from a bit field. addEnvCode sets one bit for each error code it
 * receives, and the three setFlag methods set or clear bits 0 to 2. The accumulated value is sent
 * as "env". Reporting is on unless a loaded config has a report switch whose envReport is not 1.
 */
package cn.jiguang.verifysdk.report;

import android.content.Context;

import cn.jiguang.verifysdk.core.ConfigManager;
import cn.jiguang.verifysdk.core.config.ReportSwitch;
import cn.jiguang.verifysdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class EnvReportEntity extends ReportEntity {

    /**
     * Starts at 0. addEnvCode only ever adds bits, while the setFlag methods can also clear
     * theirs.
     */
    private int envCode = 0;

    public EnvReportEntity(long timestamp) {
        super(timestamp);
    }

    @Override
    public String getReportType() {
        return "verify_env";
    }

    /**
     * Codes 2 to 5 map to bits 3 to 6, and every other value, including 0 and negatives, maps to
     * bit 7. Example: addEnvCode(3) then addEnvCode(9) sets bits 4 and 7, giving 16 | 128 = 144,
     * and repeated codes change nothing.
     */
    public void addEnvCode(int errorCode) {
        // each known error code sets its own bit, anything else sets bit 7
        int code;
        switch (errorCode) {
            case 2:
                code = 3;
                break;
            case 3:
                code = 4;
                break;
            case 4:
                code = 5;
                break;
            case 5:
                code = 6;
                break;
            default:
                code = 7;
                break;
        }
        envCode = (1 << code) | envCode;
    }

    /**
     * Controls bit 0 (value 1). Example: setFlagOne(true) on 144 gives 145, and setFlagOne(false)
     * brings it back to 144.
     */
    public void setFlagOne(boolean value) {
        int mask = 1 << 0;
        if (value) {
            this.envCode = envCode | mask;
        } else {
            this.envCode = envCode & (~mask);
        }
    }

    @Override
    protected boolean isReportEnabled(Context context) {
        boolean enableReport = true;
        if (ConfigManager.getInstance().hasConfig()) {
            ReportSwitch envCfg = ConfigManager.getInstance().getConfig().reportSwitch;
            if (envCfg != null) enableReport = envCfg.envReport == 1;
        }
        return enableReport;
    }

    @Override
    protected JSONObject buildReportJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("env", envCode);
            Logger.debug("EnvReport", "env code = " + envCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Controls bit 1 (value 2), leaving every other bit as it was.
     */
    public void setFlagTwo(boolean value) {
        int mask = 1 << 1;
        if (value) {
            this.envCode = envCode | mask;
        } else {
            this.envCode = envCode & (~mask);
        }
    }

    public int getEnvCode() {
        return envCode;
    }

    /**
     * Controls bit 2 (value 4), leaving every other bit as it was.
     */
    public void setFlagFour(boolean value) {
        int mask = 1 << 2;
        if (value) {
            this.envCode = envCode | mask;
        } else {
            this.envCode = envCode & (~mask);
        }
    }
}
