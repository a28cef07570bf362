/*
 * Base class for report entities. report asks the subclass whether reporting is enabled, then
 * doReport builds the payload (the subclass JSON plus "time"), has JCoreInterface fill the base
 * fields for the report type, traces the body and sends it. Any failure inside doReport is logged
 * rather than thrown.
 */
package cn.jiguang.verifysdk.report;

import android.content.Context;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.test.EventTracer;
import cn.jiguang.verifysdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReportEntity {
    /**
     * Set at construction; buildPayload writes it as "time".
     */
    protected long timestamp;

    public ReportEntity(long timestamp) {
        this.timestamp = timestamp;
    }

    public abstract String getReportType();

    protected abstract boolean isReportEnabled(Context context);

    protected abstract JSONObject buildReportJson();

    /**
     * 数据上报
     */
    public void report(Context context) {
        // When disabled, nothing is built or sent, and only a verbose log records the skip.
        if (isReportEnabled(context)) {
            doReport(context);
        } else {
            Logger.verbose("ReportEntity", "report disabled . type = " + getReportType());
        }
    }

    /**
     * 数据上报
     */
    protected void doReport(Context context) {
        try {
            JSONObject body = buildPayload();
            // The returned object replaces body, so the trace, the send and the log all use the
            // filled version.
            body = JCoreInterface.fillBaseReport(body, getReportType());
            EventTracer.traceReport(10001, "数据上报", getReportType(), body);
            JCoreInterface.report(context, body, true);
            Logger.verbose("ReportEntity", "report=" + body.toString() + " hash = " + hashCode());
        } catch (Throwable e) {
            Logger.severe("ReportEntity", "reportErrorInfo error:" + e);
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * A null from buildReportJson is returned as null, and a failed put of "time" is ignored,
     * leaving the rest of the payload.
     */
    public JSONObject buildPayload() {
        JSONObject header = buildReportJson();
        if (header != null) {
            try {
                header.put("time", this.timestamp);
            } catch (JSONException e) {
            }
        }
        return header;
    }
}
