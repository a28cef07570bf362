/*
 * Converts millisecond or second durations into display strings, each split by truncating division
 * into days, hours, minutes and seconds. The getX helpers each divide by one unit constant, and
 * getDifference, getTime, getTimeDown and getDiffTime build on them, with getDiffTime picking
 * between the first two. The formatTime variants work on their own and differ in input unit,
 * padding and which parts they omit. Every method is static, and the class keeps no state.
 */
package com.jalvetec.laihuapublic.utils;

public class TimeTool {
    /**
     * 31104000000 is 360 × 86400000, so a year here is 360 days.
     */
    private static final long yearLevelValue = 31104000000L;
    /**
     * 2592000000 is 30 × 86400000, so a month here is 30 days.
     */
    private static final long monthLevelValue = 2592000000L;
    private static final long dayLevelValue = 86400000L;
    private static final long hourLevelValue = 3600000L;
    private static final long minuteLevelValue = 60000L;
    private static final long secondLevelValue = 1000;
    /**
     * 获取两个时间戳之间的时间差，单位毫秒
     */
    public static String getDifference(long startMsec, long endMsec) {
        return getDifference(endMsec - startMsec);
    }

    /**
     * 获取时间差，单位毫秒
     */
    public static String getDifference(long diffTime) {
        String currResult = "";
        int hour = getHour(diffTime);
        // Minutes and seconds are what remains after subtracting the larger units, but hours are
        // not capped at 24. For example, 3725000 ms gives hour 1, minute 62 − 60 = 2 and second
        // 3725 − 3600 − 120 = 5.
        int minute = (int) (diffTime / minuteLevelValue - hour * 60);
        int second = (int) (diffTime / 1000 - hour * 3600 - minute * 60);
        currResult =
                hour +
                        "\u65f6" + ((minute / 10) == 0 ? "0" : "") +
                        minute +
                        "\u5206" + ((second / 10) == 0 ? "0" : "") +
                        second + "\u79d2";
        return currResult;
    }

    /**
     * 获取时间差，单位毫秒,返回具体时间 天 时 分 秒
     */
    public static String getTime(long diffTime) {
        String currResult = "";
        int day = getDay(diffTime);
        // Each smaller unit subtracts all larger ones, so hour stays in 0–23. For example,
        // 90061000 ms gives day 1, hour 25 − 24 = 1, minute 1501 − 60 − 1440 = 1 and second 90061
        // − 3600 − 60 − 86400 = 1.
        int hour = (int) (diffTime / hourLevelValue - day * 24);
        int minute = (int) ((diffTime / minuteLevelValue) - (hour * 60) - day * 60 * 24);
        int second = (int) ((diffTime) / secondLevelValue - hour * 3600 - minute * 60 - day * 60 * 60 * 24);
        currResult =
                day +
                        "\u5929" + ((hour / 10) == 0 ? "0" : "") +
                        hour +
                        "\u65f6" + ((minute / 10) == 0 ? "0" : "") +
                        minute +
                        "\u5206" + ((second / 10) == 0 ? "0" : "") +
                        second + "\u79d2";
        return currResult;
    }

    /**
     * 获取距离倒计时结束时间
     */
    public static String getTimeDown(long diffTime) {
        // Minutes are not capped at 60, so 125000 ms gives "02:05" and 6000000 ms gives "100:00".
        int minute = getMinute(diffTime);
        int second = (int) (diffTime / 1000 - minute * 60);
        return ((minute / 10) == 0 ? "0" : "") +
                minute +
                ":" + ((second / 10) == 0 ? "0" : "") +
                second;
    }

    /**
     * 获取时间差距，单位毫秒
     * 超过一天：天 时 分 秒
     * 否则：时 分 秒
     */
    public static String getDiffTime(long time) {
        // Chooses by whole days. 86399999 ms is still day 0, so it uses the hours-first form, and
        // 86400000 ms switches to the day form.
        if (getDay(time) > 0) {
            return getTime(time);
        } else {
            return getDifference(time);
        }
    }

    /**
     * 获取时间差，单位毫秒
     */
    public static int getYear(long diffTime) {
        // Truncating division, so partial units count as zero, then narrowed to int.
        return (int) (diffTime / yearLevelValue);
    }

    public static int getMonth(long diffTime) {
        return (int) (diffTime / monthLevelValue);
    }

    public static int getDay(long diffTime) {
        return (int) (diffTime / dayLevelValue);
    }

    public static int getHour(long diffTime) {
        return (int) (diffTime / hourLevelValue);
    }

    public static int getMinute(long diffTime) {
        return (int) (diffTime / minuteLevelValue);
    }

    public static int getSecond(long diffTime) {
        return (int) (diffTime / secondLevelValue);
    }

    /**
     * Input is in seconds, not milliseconds. Hours appear only when nonzero, while minutes and
     * seconds always take two digits. For example, 3725 gives "01:02:05", 125 gives "02:05" and 0
     * gives "00:00".
     */
    public static String formatTime(long time) {
        String timeStr;
        int hour;
        int minute;
        int second;
        time = (int) time;
        // The cast applies to time before %, so the remainder is taken on an int.
        second = (int) time % 60;
        minute = (int) time / 60;
        // 大于等于60分钟
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        } else {
            hour = 0;
        }
        timeStr = "";
        if (hour > 9) {
            timeStr = hour + ":";
        } else if (hour > 0) {
            timeStr = "0" + hour + ":";
        }

        if (minute > 9) {
            timeStr = timeStr + minute + ":";
        } else if (minute > 0) {
            timeStr = timeStr + "0" + minute + ":";
        } else {
            timeStr = timeStr + "00:";
        }

        if (second > 9) {
            timeStr += second;
        } else if (second > 0) {
            timeStr = timeStr + "0" + second;
        } else {
            timeStr += "00";
        }
        return timeStr;
    }

    /**
     * Input is in milliseconds. Anything under one second returns an empty string.
     */
    public static String formatTime2(long time) {
        String timeStr;
        int hour;
        int minute;
        int second;
        time = (int) (time / 1000);
        if (time <= 0) {
            return "";
        } else {
            second = (int) time % 60;
            minute = (int) time / 60;
            // 大于等于60分钟
            if (minute >= 60) {
                hour = minute / 60;
                minute = minute % 60;
            } else {
                hour = 0;
            }
            timeStr = "";
            if (hour > 9) {
                timeStr = hour + ":";
            } else if (hour > 0) {
                timeStr = "0" + hour + ":";
            }

            // Both minute branches append without zero padding, and a zero minute is left out. For
            // example, 3725000 ms gives "01:2'05''".
            if (minute > 9) {
                timeStr = timeStr + minute + "'";
            } else if (minute > 0) {
                timeStr = timeStr + minute + "'";
            }

            // Seconds end in two quote marks and are padded below 10. A zero second adds nothing.
            if (second > 9) {
                timeStr += second + "''";
            } else if (second > 0) {
                timeStr = timeStr + "0" + second + "''";
            }
        }
        return timeStr;
    }

    /**
     * 转义时间，净小时加分秒
     * 01:00:00
     */
    public static String formatTime3(long time) {
        String timeStr;
        int hour;
        int minute;
        int second;
        time = (int) (time / 1000);
        second = (int) time % 60;
        minute = (int) time / 60;
        // 大于等于60分钟
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        } else {
            hour = 0;
        }
        timeStr = "";
        if (hour > 9) {
            timeStr = hour + ":";
        } else if (hour > 0) {
            timeStr = "0" + hour + ":";
        } else {
            timeStr = "00:";
        }

        if (minute > 9) {
            timeStr = timeStr + minute + ":";
        } else if (minute > 0) {
            timeStr = timeStr + "0" + minute + ":";
        } else {
            timeStr = timeStr + "00:";
        }

        if (second > 9) {
            timeStr += second;
        } else if (second > 0) {
            timeStr = timeStr + "0" + second;
        } else {
            timeStr = timeStr + "00";
        }
        return timeStr;
    }

    /**
     * 转义时间
     * 天:时:分:秒
     */
    public static String formatTimeDay(long time) {
        String timeStr;
        int day;
        int hour;
        int minute;
        int second;
        time = (int) (time / 1000);
        second = (int) time % 60;
        minute = (int) time / 60;
        // 大于等于60分钟
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        } else {
            hour = 0;
        }

        if (hour >= 24) {
            day = hour / 24;
            hour = hour % 24;
        } else {
            day = 0;
        }

        timeStr = "";
        // Days are always present and padded to two digits. For example, 90061000 ms gives
        // "01:01:01:01".
        if (day > 9) {
            timeStr = day + ":";
        } else if (day > 0) {
            timeStr = "0" + day + ":";
        } else {
            timeStr = "00:";
        }

        if (hour > 24) {
            int dayL = hour - 24;
            if (dayL > 9) {
                timeStr = timeStr + dayL + ":";
            } else if (dayL > 0) {
                timeStr = timeStr + "0" + dayL + ":";
            }
        } else {
            if (hour > 9) {
                timeStr = timeStr + hour + ":";
            } else if (hour > 0) {
                timeStr = timeStr + "0" + hour + ":";
            } else {
                timeStr = timeStr + "00:";
            }
        }

        if (minute > 9) {
            timeStr = timeStr + minute + ":";
        } else if (minute > 0) {
            timeStr = timeStr + "0" + minute + ":";
        } else {
            timeStr = timeStr + "00:";
        }

        if (second > 9) {
            timeStr += second;
        } else if (second > 0) {
            timeStr = timeStr + "0" + second;
        } else {
            timeStr = timeStr + "00";
        }
        return timeStr;
    }

    /**
     * Input is in seconds. Hours and minutes are left out when zero, and seconds always print, so
     * 3605 gives hour 1 and second 5 with no minute part, and 0 gives just the zero-second suffix.
     */
    public static String formatTimeChinese(long time) {
        String timeStr;
        int hour;
        int minute;
        int second;
        time = (int) time;
        second = (int) time % 60;
        minute = (int) time / 60;
        // 大于等于60分钟
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        } else {
            hour = 0;
        }
        timeStr = "";
        if (hour > 0) {
            timeStr = hour + "\u65f6";
        }

        if (minute > 0) {
            timeStr = timeStr + minute + "\u5206";
        } else {
            timeStr = "" + timeStr;
        }

        if (second > 0) {
            timeStr = timeStr + second + "\u79d2";
        } else {
            timeStr = timeStr + "0\u79d2";
        }

        return timeStr;
    }

    /*
     * 返回时间为0，显示0秒
     */
    public static String formatTimeForMinutes(long time) {
        String timeStr;
        int hour;
        int minute;
        int second;
        if (time == 0) {
            return "0\u79d2";
        } else {
            time = (int) time;
            second = (int) time % 60;
            minute = (int) time / 60;
            // 大于等于60分钟
            if (minute >= 60) {
                hour = minute / 60;
                minute = minute % 60;
            } else {
                hour = 0;
            }
            timeStr = "";
            // Each part is appended only when nonzero, so 60 gives only the minute part and 3600
            // gives only the hour part.
            if (hour > 0) {
                timeStr = hour + "\u5c0f\u65f6";
            }

            if (minute > 0) {
                timeStr = timeStr + minute + "\u5206\u949f";
            } else if (hour > 0) {
                timeStr = "" + timeStr;
            }

            if (second > 0) {
                timeStr += second + "\u79d2";
            } else {
                if (minute > 0) {
                    timeStr = "" + timeStr;
                } else {
                    timeStr = "" + timeStr;
                }
            }
        }
        return timeStr;
    }

    /**
     * 转义时间，只显示最大值
     */
    public static String formatDayTimeChinese(long time) {
        int day;
        int hour;
        int minute;
        int second;
        time = (int) time;
        second = (int) time % 60;
        minute = (int) time / 60;
        // 大于等于60分钟
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        } else {
            hour = 0;
        }

        if (hour >= 24) {
            day = hour / 24;
            hour = hour % 24;
        } else {
            day = 0;
        }

        if (day > 0) {
            return day + "\u5929";
        }

        if (hour > 0) {
            return hour + "\u5c0f\u65f6";
        }

        if (minute > 0) {
            return minute + "\u5206\u949f";
        }

        if (second > 0) {
            return second + "\u79d2\u949f";
        }

        // Reached when every part is zero, as with 0 or any negative input, which leaves all parts
        // at or below zero.
        return "";
    }
}
