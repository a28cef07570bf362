/*
 * Builds the "verify_init" report with a result code and the time between markStart and markEnd.
 * Both calls use SystemClock.elapsedRealtime, so the duration is in milliseconds. Reporting is on
 * unless a loaded config has a report switch whose initReport is not 1.
 */
package cn.jiguang.verifysdk.report;

import android.content.Context;
import android.os.SystemClock;

import cn.jiguang.verifysdk.core.ConfigManager;
import cn.jiguang.verifysdk.core.config.ReportSwitch;

import org.json.JSONException;
import org.json.JSONObject;

public class InitReportEntity extends ReportEntity {

    private int code;
    private long startTime;
    /**
     * Stays 0 unless markEnd runs after markStart. It is sent under the key "lasts".
     */
    private int durationMs;

    public InitReportEntity(long timestamp) {
        super(timestamp);
    }

    @Override
    public String getReportType() {
        return "verify_init";
    }

    public void setCode(int code) {
        this.code = code;
    }


    @Override
    protected boolean isReportEnabled(Context context) {
        boolean enableReport = true;
        if (ConfigManager.getInstance().hasConfig()) {
            ReportSwitch envCfg = ConfigManager.getInstance().getConfig().reportSwitch;
            if (envCfg != null) enableReport = envCfg.initReport == 1;
        }
        return enableReport;
    }

    @Override
    protected JSONObject buildReportJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("lasts", durationMs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void markStart() {
        this.startTime = SystemClock.elapsedRealtime();
    }

    public void markEnd() {
        // Without a prior markStart, startTime is 0 and the duration stays 0. Math.abs guards the
        // sign, and the cast to int wraps for spans beyond int range. Example: a start of 1000 and
        // an end of 1450 give 450.
        if (startTime > 0) {
            long end = SystemClock.elapsedRealtime();
            durationMs = (int) Math.abs(end - startTime);
        }
    }
}
