/*
 * Maps integer error codes from NewlandError to short failure texts in Chinese and English, and
 * picks one by language. A static block fills one SparseArray through addReason when the class is
 * first initialized, so the table is complete before any lookup can run. Callers pass either a
 * Locale or a Context. The Context overload finds the current locale and hands it to the Locale
 * overload, which takes one side of the pair from the private lookup. A code with no entry yields
 * an empty string rather than null.
 */
package com.newland.pospp.openapi.model;

import android.content.Context;
import android.os.Build;
import android.util.Pair;
import android.util.SparseArray;

import java.util.Locale;

/**
 * 错误原因
 */
public class Reasons {

    /**
     * Keyed by error code. In each pair, first holds the Chinese text and second the English text.
     */
    private static final SparseArray<Pair<String, String>> reasons = new SparseArray<>();

    static {
        /* SDK */
        addReason(NewlandError.CAPABILITY_DISCONNECTED, "服务已断开", "service disconnected");
        addReason(NewlandError.CAPABILITY_NOT_FOUND, "未找到服务", "service not found");
        addReason(NewlandError.CAPABILITY_METHOD_NOT_FOUND, "未找到方法", "method not found");
        addReason(NewlandError.CAPABILITY_UNAVAILABLE, "服务不可用", "unavailable");
        addReason(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, "方法参数错误", "parameter error");

        // Each group below follows the same pattern of one call per NewlandError constant, with
        // the Chinese text first and the English second. Swapping the two arguments would show the
        // wrong language, since getReason reads the pair by position.
        addReason(NewlandError.ACCESSORY_NOT_FOUND, "未找到配件", "accessory not found");

        /* 通用 */
        addReason(NewlandError.DEVICE_CONNECT_FAILED, "设备连接失败", "device connect failed");
        addReason(NewlandError.DEVICE_UNSUPPORTED, "设备不支持", "device unsupported");

        // The codes are not in sorted order. SparseArray.put replaces an existing entry, so a
        // repeated code keeps only its last text.
        addReason(NewlandError.CARD_CANCELED, "取消读卡", "canceled");
        addReason(NewlandError.CARD_READ_FAILED, "读卡失败", "read failed");
        addReason(NewlandError.CARD_WRITE_FAILED, "写卡失败", "write failed");

        addReason(NewlandError.PRINT_FAILED, "打印失败", "print failed");

        addReason(NewlandError.PRINT_CONNECT_FAILED, "打印机连接失败", "printer connect failed");
        addReason(NewlandError.PRINT_PARSE_FAILED, "打印数据解析失败", "print data parse failed");
        addReason(NewlandError.PRINT_OUTOF_PAPER, "缺纸", "out of paper");
        addReason(NewlandError.PRINT_HEAT_LIMITED, "打印机过热", "printer overheated");
        // Several codes share an English text such as "busy", "canceled" or "timeout", so a
        // returned string cannot be traced back to a single code. Callers that need the exact
        // cause should keep the code.
        addReason(NewlandError.PRINT_BUSY, "打印机忙", "busy");
        addReason(NewlandError.PRINT_USER_CANCEL, "取消打印", "canceled");
        addReason(NewlandError.PRINTER_NOT_FIND, "未找到打印机", "printer not found");
        addReason(NewlandError.NO_CONNECTED_PRINTER, "未匹配打印机", "printer unconnected");
        addReason(NewlandError.PRINT_DATA_SEND_FAILED, "数据发送失败", "data send failed");
        addReason(NewlandError.PRINT_NOT_READY, "打印机未就绪", "printer unready");

        addReason(NewlandError.SCANNER_FAILED, "扫码失败", "scan failed");
        addReason(NewlandError.SCANNER_CANCELED, "取消扫码", "canceled");
        addReason(NewlandError.SCANNER_TIMEOUT, "扫码超时", "timeout");
        addReason(NewlandError.SCANNER_UNSUPPORT, "不支持", "unsupported");

        addReason(NewlandError.PAYMENT_FAILED, "支付失败", "payment failed");
        addReason(NewlandError.PAYMENT_CANCEL, "取消支付", "canceled");
        addReason(NewlandError.PAYMENT_REPEAT_REFERENCEID, "referenceId 重复", "repeat referenceId");
        addReason(NewlandError.PAYMENT_NULL_TYPE, "PaymentType 为空", "PaymentType must not null");
        addReason(NewlandError.PAYMENT_NULL_REFNO, "refNo 为空", "refNo must not null");
        addReason(NewlandError.PAYMENT_NULL_APPROVALCODE, "approvalCode 为空", "approvalCode must not null");
        addReason(NewlandError.PAYMENT_TRANS_NOT_FOUND, "未找到原交易", "transaction not found");
        addReason(NewlandError.PAYMENT_QUERY_TRANS_FAILED, "查询交易详情失败", "query transaction failed");
        addReason(NewlandError.PAYMENT_BUSY, "交易忙", "busy");
        addReason(NewlandError.PAYMENT_NULL_CODE, "付款码为空", "payment code must not null");
        addReason(NewlandError.CARD_NOT_PRESENTED, "卡片未放置", "card not presented");
        addReason(NewlandError.CARD_READER_FAILURE, "读卡器异常", "card reader failed");
        addReason(NewlandError.CARD_READER_TIMEOUT, "读卡超时", "timeout");
        addReason(NewlandError.CARD_READER_UNSUPPORT, "不支持读卡", "card reader unsupported");
        addReason(NewlandError.CARD_READER_CANNT_OPEN, "无法开启读卡器", "can not open");
        addReason(NewlandError.CARD_READER_SWIPE_ERROR, "刷卡失败", "swipe error");
        addReason(NewlandError.CARD_READER_SWIPE_TIMEOUT, "刷卡超时", "timeout");
        addReason(NewlandError.CARD_READER_USER_CANCEL, "取消读卡", "canceled");
        addReason(NewlandError.CARD_READER_UNSUPPORT_UNIONPAY, "不支持银联卡", "unionpay unsupported");

        addReason(NewlandError.AUTHORIZATION_TOKEN_ERROR, "token 获取失败", "token acquisition failed");

        addReason(NewlandError.CASH_DRAWER_PARAMETER_ERROR, "参数错误", "parameter error");
        addReason(NewlandError.CASH_DRAWER_OPEN_ERROR, "开启失败", "failed to open");

        addReason(NewlandError.MERCHANT_FACEID_SDK_NOT_INIT, "人脸识别sdk未初始化", "faceID sdk uninitialized");
        addReason(NewlandError.MERCHANT_FACE_NOT_FOUND, "未识别到人脸", "unrecognized face");
        addReason(NewlandError.MERCHANT_BUSY, "服务被占用", "service is busy");
        addReason(NewlandError.MERCHANT_CAMERA_OPEN_FAILED, "摄像头打开失败", "fail to open camera");
    }

    /**
     * Called only from the static block above, so in the shown code the table is written only
     * during class initialization and only read afterwards.
     */
    private static void addReason(int code, String zhCn, String en) {
        Pair<String, String> reason = new Pair<>(zhCn, en);
        reasons.put(code, reason);
    }

    /**
     * Private overload shared by both public methods. Its single parameter tells it apart from
     * them, and it returns the whole pair so that the caller chooses the language side.
     */
    private static Pair<String, String> getReason(int code) {
        Pair<String, String> reason = reasons.get(code);
        // An unknown code gives "" in both languages, never null.
        return reason == null ? new Pair<>("", "") : reason;
    }

    /**
     * For example, PRINT_OUTOF_PAPER with Locale.CHINA yields "缺纸", with Locale.US yields "out of
     * paper", and a code absent from the table yields "" for either locale.
     */
    public static String getReason(int code, Locale locale) {
        // Any locale whose language is "zh" gets the Chinese text, whatever its region, for
        // example zh_CN or zh_TW. Every other language gets English. locale must not be null.
        if (locale.getLanguage().equals(new Locale("zh").getLanguage())) {
            return getReason(code).first;
        }
        return getReason(code).second;
    }

    /**
     * The locale is read from the context's resources on each call, so a change to the configured
     * language shows up in the next lookup, since nothing is cached here.
     */
    public static String getReason(int code, Context context) {
        Locale locale;
        // On API 24 and later, the first entry of the configured locale list is used; older
        // versions read the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        // From here the result is the same as calling the Locale overload directly, including the
        // choice between Chinese and English.
        return getReason(code, locale);
    }
}
