/* Stand-in for the Tencent Cloud CLS Android SDK (not served): plain stand-in; logs are kept nowhere and sent nowhere. */
package com.tencentcloudapi.cls.android.producer.common;

import java.util.ArrayList;
import java.util.List;

public class LogItem {
    private final List<LogContent> contents = new ArrayList<>();

    public void PushBack(LogContent content) {
        contents.add(content);
    }
}
