/*
 * Validates an 18- or 15-character ID card number and splits it into region codes, birth date,
 * station code, gender and check digit. The constructor does all the work: it checks length and
 * characters, widens a 15-digit number to 18 digits, then runs the field checks in order and stops
 * at the first that fails. Each failing step writes a message to error, and isValid reports
 * success only while error is null or empty. Fields filled before a failure keep their values, and
 * later ones stay null.
 */
package com.jalvetec.framework.utils.dataValidation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功 能：身份证解析
 */
public class IdcardParser {

    /**
     * 每位加权因子
     */
    private static final int power[] = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1};

    /**
     * 第18位校检码，88 为字符 'X' 的编码
     */
    private static final int verifyCode[] = {1, 0, 88, 9, 8, 7, 6, 5, 4, 3, 2};

    /**
     * Shared across all instances; SimpleDateFormat keeps parse state, so every use is
     * synchronized on it.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.SIMPLIFIED_CHINESE);

    /**
     * 错误信息
     */
    private String error;

    /**
     * 身份证号 18 位
     */
    private String idcard18;
    /**
     * 省份
     */
    private String province;
    /**
     * 城市
     */
    private String city;
    /**
     * 地区
     */
    private String district;
    /**
     * 出生日期
     */
    private Date birthday;
    /**
     * 派出所代码
     */
    private String policeStation;
    /**
     * 性别代码
     */
    private String gender;

    /**
     * 身份证验证构造方法
     *
     * @param idcard 需要验证的身份证号
     */
    public IdcardParser(String idcard) {
        //先判断是否为空与长度
        if (idcard == null || idcard.length() == 0) {
            // Null and empty input both stop here with error set, so idcard18 and every parsed
            // field stay null and isValid returns false.
            error = "身份证号为null";
            return;
        }
        //15位或者18位
        if (idcard.length() != 15 && idcard.length() != 18) {
            error = "身份证号长度不正确，必须是15位或者18位";
            return;
        }
        // Upper-casing lets a lower-case x in the last position pass the character check and equal
        // the 'X' that calculateVerifyDigit produces.
        idcard = idcard.toUpperCase();
        if (verifyLength(idcard) && verifyCharLegal(idcard)) {
            // Conversion runs only after length and characters pass, because the check-digit
            // calculation parses each of the first 17 characters as an integer.
            idcard18 = convertTo18Digits(idcard);
            // The && chain stops at the first failing check, so error holds only that first
            // message; province, city and district are filled before the birthday check, so they
            // are set even when a later check fails.
            if (verifyProvince() && verifyCity() && verifyDistrict() && verifyBirthday() &&
                    verifyPoliceStation() && verifyGender() && verifyVerifyDigit()) {

            }
        }

    }

    /**
     * 判断身份证号码的长度是否正确
     *
     * @param number
     * @return
     */
    private boolean verifyLength(String number) {
        if (number == null || number.length() == 0) {
            error = "身份证号长度不正确，必须是15位或者18位";
            return false;
        }
        if (number.length() != 15 && number.length() != 18) {
            error = "身份证号长度不正确，必须是15位或者18位";
            return false;
        }

        return true;
    }

    /**
     * 判断每一位是否都是阿拉伯数字, 第18位可以是X
     *
     * @param number
     * @return
     */
    private boolean verifyCharLegal(String number) {
        // Index 17 exists only for 18-character input, so a 15-character number must be all digits
        // and only the last of 18 may be 'X'; for example "12X..." fails with an error naming
        // position 3.
        char[] ch = number.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            if (i == 17) {
                if ((ch[i] < '0' || ch[i] > '9') && ch[i] != 'X') {
                    error = "第" + (i + 1) + "位包含非法字符";
                    return false;
                }
            } else {
                if (ch[i] < '0' || ch[i] > '9') {
                    error = "第" + (i + 1) + "位包含字母";
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 将15位的身份证转成18位身份证
     *
     * @param idcard
     * @return
     */
    private String convertTo18Digits(String idcard) {
        if (idcard.length() != 18) {
            if (idcard.length() == 15) {
                verifyAllDigit(idcard);
                //使用字符串的拼接
                String idcard18 = idcard.substring(0, 6);
                // The century "19" goes after the 6-digit region code, so a birth field 800101
                // becomes 19800101; the 6 + 2 + 9 = 17 characters then get a computed check digit,
                // which verifyVerifyDigit will match because it repeats the same calculation.
                idcard18 += "19";
                idcard18 += idcard.substring(6, 15);
                idcard18 += calculateVerifyDigit(idcard18);
                idcard = idcard18;
            }
        }
        return idcard;
    }

    /**
     * 检验所有的都是数字
     *
     * @param number
     * @return
     */
    private boolean verifyAllDigit(String number) {
        return true;
    }

    /**
     * 验证省份（前 2 位）
     *
     * @return
     */
    private boolean verifyProvince() {
        // The region checks only slice the 18-digit number into two-digit parts and accept any
        // value.
        province = idcard18.substring(0, 2);
        return true;
    }

    /**
     * 验证城市 第3到第4位
     *
     * @return
     */
    private boolean verifyCity() {
        city = idcard18.substring(2, 4);
        return true;
    }

    /**
     * 验证地区 第5到第6位
     *
     * @return
     */
    private boolean verifyDistrict() {
        district = idcard18.substring(4, 6);
        return true;
    }

    /**
     * 验证出生日期（第 7 位 -第 14 位）
     *
     * @return
     */
    private boolean verifyBirthday() {
        try {
            // The formatter is made strict, so a date like 19800231 is rejected instead of rolled
            // over.
            synchronized (sdf) {
                sdf.setLenient(false);
                // Reads the 8 characters at indices 6 to 13, for example "19800101", in the
                // formatter's default time zone.
                birthday = sdf.parse(idcard18.substring(6, 14));
            }
        } catch (ParseException e) {
            // Any parse failure, such as month 13, leaves birthday null and ends the constructor's
            // checks.
            error = "出生日期错误(15位身份证: 7-12位, 18位身份证: 7-14位)";
            return false;
        }

        return true;
    }


    /**
     * 派出所代码(第15到第16位)
     *
     * @return
     */
    private boolean verifyPoliceStation() {
        // Indices 14 and 15; for a widened 15-digit number these are the first two of its three
        // trailing sequence digits.
        this.policeStation = idcard18.substring(14, 16);
        return true;
    }

    /**
     * 验证性别(第17位) 1为男, 2为女
     *
     * @return
     */
    public boolean verifyGender() {
        // Only the parity of the 17th digit matters: an odd digit such as 3 gives "1", an even
        // one, including 0, gives "2". It reads idcard18, so it depends on the constructor having
        // set it.
        this.gender = (Integer.parseInt(idcard18.substring(16, 17)) % 2 == 0) ? "2" : "1";
        return true;
    }


    /**
     * 验证最末尾的数字验证码(第18位)
     *
     * @return
     */
    private boolean verifyVerifyDigit() {

        // The stored character is compared as a string, so the upper-casing in the constructor is
        // what lets 'x' equal the computed 'X'.
        String verifyDigit1 = idcard18.substring(17, 18);

        String verifyDigit2 = calculateVerifyDigit(idcard18);

        if (verifyDigit1.equals(verifyDigit2)) {
            return true;
        }
        error = "最末尾的数字验证码错误";
        return false;
    }

    /**
     * 判断验证是否通过
     *
     * @return
     */
    public boolean isValid() {
        // An empty error string counts as valid, the same as null.
        if (error == null || error.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 计算 18 位的身份证最末尾的校验码
     *
     * @param idcard18
     * @return 最终的校验码
     */
    private String calculateVerifyDigit(String idcard18) {
        // Only the first 17 characters are weighed; an 18-character input has its check character
        // dropped first. Each digit times power[i] is summed, and sum mod 11 indexes verifyCode:
        // sum 25 gives 3 and the digit "9", while sum 167 gives 2 and code 88, which equals 'X'
        // and is returned as "X". Any other length leaves sum at 0, giving "1".
        int[] iw = new int[18];
        int sum = 0;
        if (idcard18.length() == 18) {
            idcard18 = idcard18.substring(0, 17);
        }
        if (idcard18.length() == 17) {
            String k1 = null;
            for (int i = 0; i < 17; i++) {
                k1 = idcard18.substring(i, i + 1);
                iw[i] = Integer.parseInt(k1);
            }
            for (int i = 0; i < 17; i++) {
                sum = sum + power[i] * iw[i];
            }

        }
        int modValue = sum % 11;
        int verifyDigit = verifyCode[modValue];
        return verifyDigit == 'X' ? "X" : String.valueOf(verifyDigit);
    }


    /**
     * Null after a successful parse; otherwise the message from the first failing check.
     */
    public String getError() {
        return error;
    }

    /**
     * Holds the 18-character form even when a 15-digit number was passed in; null if the length or
     * character checks failed.
     */
    public String getIdcard18() {
        return idcard18;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public Date getBirthday() {
        return birthday;
    }

    public String getPoliceStation() {
        return policeStation;
    }

    public String getGender() {
        return gender;
    }

}
