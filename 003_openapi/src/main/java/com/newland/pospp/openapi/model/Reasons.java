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
        addReason(256, "服务已断开", "service disconnected");
        addReason(257, "未找到服务", "service not found");
        addReason(258, "未找到方法", "method not found");
        addReason(259, "服务不可用", "unavailable");
        addReason(260, "方法参数错误", "parameter error");

        addReason(300, "未找到配件", "accessory not found");

        /* 通用 */
        addReason(513, "设备连接失败", "device connect failed");
        addReason(515, "设备不支持", "device unsupported");

        // The codes are not in sorted order. SparseArray.put replaces an existing entry, so a
        // repeated code keeps only its last text.
        addReason(4100, "取消读卡", "canceled");
        addReason(4101, "读卡失败", "read failed");
        addReason(4102, "写卡失败", "write failed");

        addReason(4353, "打印失败", "print failed");

        addReason(4354, "打印机连接失败", "printer connect failed");
        addReason(4355, "打印数据解析失败", "print data parse failed");
        addReason(4356, "缺纸", "out of paper");
        addReason(4357, "打印机过热", "printer overheated");
        addReason(4358, "打印机忙", "busy");
        addReason(4359, "取消打印", "canceled");
        addReason(4360, "未找到打印机", "printer not found");
        addReason(4361, "未匹配打印机", "printer unconnected");
        addReason(4362, "数据发送失败", "data send failed");
        addReason(4363, "打印机未就绪", "printer unready");

        addReason(4609, "扫码失败", "scan failed");
        addReason(4610, "取消扫码", "canceled");
        addReason(4611, "扫码超时", "timeout");
        addReason(4612, "不支持", "unsupported");

        addReason(4865, "支付失败", "payment failed");
        addReason(4866, "取消支付", "canceled");
        addReason(4867, "referenceId 重复", "repeat referenceId");
        addReason(4868, "PaymentType 为空", "PaymentType must not null");
        addReason(4869, "refNo 为空", "refNo must not null");
        addReason(4870, "approvalCode 为空", "approvalCode must not null");
        addReason(4871, "未找到原交易", "transaction not found");
        addReason(4872, "查询交易详情失败", "query transaction failed");
        addReason(4873, "交易忙", "busy");
        addReason(4874, "付款码为空", "payment code must not null");
        addReason(4097, "卡片未放置", "card not presented");
        addReason(4098, "读卡器异常", "card reader failed");
        addReason(4099, "读卡超时", "timeout");
        addReason(5121, "不支持读卡", "card reader unsupported");
        addReason(5122, "无法开启读卡器", "can not open");
        addReason(5123, "刷卡失败", "swipe error");
        addReason(5124, "刷卡超时", "timeout");
        addReason(5125, "取消读卡", "canceled");
        addReason(5126, "不支持银联卡", "unionpay unsupported");

        addReason(5377, "token 获取失败", "token acquisition failed");

        addReason(5400, "参数错误", "parameter error");
        addReason(5401, "开启失败", "failed to open");

        addReason(6000, "人脸识别sdk未初始化", "faceID sdk uninitialized");
        addReason(6001, "未识别到人脸", "unrecognized face");
        addReason(6002, "服务被占用", "service is busy");
        addReason(6003, "摄像头打开失败", "fail to open camera");
    }

    private static void addReason(int code, String zhCn, String en) {
        Pair<String, String> reason = new Pair<>(zhCn, en);
        reasons.put(code, reason);
    }

    private static Pair<String, String> getReason(int code) {
        Pair<String, String> reason = reasons.get(code);
        // An unknown code gives "" in both languages, never null.
        return reason == null ? new Pair<>("", "") : reason;
    }

    public static String getReason(int code, Locale locale) {
        // Any locale whose language is "zh" gets the Chinese text, whatever its region, for
        // example zh_CN or zh_TW. Every other language gets English. locale must not be null.
        if (locale.getLanguage().equals(new Locale("zh").getLanguage())) {
            return getReason(code).first;
        }
        return getReason(code).second;
    }

    public static String getReason(int code, Context context) {
        Locale locale;
        // On API 24 and later, the first entry of the configured locale list is used; older
        // versions read the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        return getReason(code, locale);
    }
}
