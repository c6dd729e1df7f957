package com.bralabex.alipay;

import android.text.TextUtils;

/**
 * The answer of PayTask.pay, a string of the form
 * resultStatus={9000};memo={...};result={...}. "9000" means paid, "8000" means the payment is
 * still being confirmed, anything else means not paid.
 */
public class PayResult {

    private static final String KEY_STATUS = "resultStatus";
    private static final String KEY_MEMO = "memo";
    private static final String KEY_RESULT = "result";

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null or empty answer leaves all three parts null.
     */
    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = valueOf(rawResult, KEY_STATUS);
        memo = valueOf(rawResult, KEY_MEMO);
        result = valueOf(rawResult, KEY_RESULT);
    }

    /**
     * The text between "key={" and the "}" that closes it. A part ends where the next part
     * (";resultStatus={", ";memo={" or ";result={") starts, or at the end of the string, so
     * braces and semicolons inside the result JSON are kept.
     */
    private static String valueOf(String raw, String key) {
        int start = indexOfPart(raw, key, 0);
        if (start < 0) {
            return null;
        }
        start += key.length() + 2;
        int end = raw.length();
        String[] keys = {KEY_STATUS, KEY_MEMO, KEY_RESULT};
        for (String other : keys) {
            int next = raw.indexOf(";" + other + "={", start);
            if (next >= 0 && next < end) {
                end = next;
            }
        }
        String value = raw.substring(start, end);
        if (value.endsWith("}")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    /**
     * Where "key={" starts as a part: at the very beginning or right after a ';'.
     */
    private static int indexOfPart(String raw, String key, int from) {
        String token = key + "={";
        int i = raw.indexOf(token, from);
        while (i > 0 && raw.charAt(i - 1) != ';') {
            i = raw.indexOf(token, i + 1);
        }
        return i;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
