/*
 * Carries the fields of an electronic voucher upload request. Callers fill it only through the
 * nested Builder and read it back through getters, since the bean has no setters. Each add* method
 * stores one value and returns the same Builder, and build() passes the Builder to the public
 * constructor, which copies every value across. The two image setters are the only ones that
 * change their input: they downscale a Bitmap with BitmapUtils.imageCompressL and store it as JPEG
 * Base64 text. The custom data map is passed by reference, so a Builder and every bean built from
 * it share one map.
 */
package com.newland.toms.client.mss.api.model.request;

import android.graphics.Bitmap;

import com.newland.toms.client.mss.api.utils.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 电子凭证上传接口请求载体
 */
public class VouchUpRequestBean {

    private String oid;// appId 组织ID
    private String firmCode;
    private String productType;// 产品类型
    private String locale;// 区域编码
    private String appIdentifier;// 应用标识
    private String iqIdentifier;// 连接标识：walle 唯一标识
    /**
     *	参与交易的商户名称
     */
    private String merchantName;
    /**
     *	参与交易的商户号
     */
    private String merchantNo;
    /**
     *	参与交易的终端号
     */
    private String terminalNo;

    /**
     * Stored exactly as passed to addNonce; no value is generated in this class.
     */
    private String nonce;
    private String signature;

    private String email;
    private String barcode;// 电子凭条条形码内容
    private String voucherType;// 签名凭证信息明文
    private String Issuer;// 发卡行名称
    private String acquirer;// 收单行名称
    /**
     * Stored exactly as passed to addCardNumber; nothing in this class masks or checks the digits.
     */
    private String cardNumber;// 脱敏卡号
    private String cardPrtFormat;// 卡号打印格式
    private String transName;// 电子凭条交易类型名称
    private String transCode;// 交易类型码
    private String batchNo;// 交易批次号
    private String validityPeriod;// 卡有效日期
    private String certificateNumber;// 交易授权码
    private String referenceNumber;// 检索参考号
    private String authCode;// 授权代码
    private String orgAuthNo;// 原交易授权码或原交易终端上送
    /**
     * Kept as a string with no parsing, so the caller must produce whatever format the receiver
     * expects.
     */
    private String amount;// 交易金额
    private String currency;// 交易货币类型
    private String remark;// 备注
    private String txResult;// 交易结果
    private String txResultMsg;// 交易结果描述
    private String creTime;// 凭证生成时间

    /**
     * Filled only from a Bitmap by addJbig. It holds the JPEG Base64 text of a copy no larger than
     * about 253 pixels per side, or null if addJbig was never called.
     */
    private String jbig;// 签购单图片（JPEG压缩后的Base64字符串）

    private String type;
    /**
     * Goes through the same encoding path as jbig: addImageBase64 takes a Bitmap, not text, and
     * stores the downscaled JPEG as Base64.
     */
    private String imageBase64;
    private String appCode;
    private String indexKey;
    /**
     * This is the same map object the Builder filled, not a copy, so later addCustomData calls on
     * that Builder show up here too.
     */
    private Map<String, String> customDataMap;  //自定义字段map

    public VouchUpRequestBean VouchUpRequestBean() {
        VouchUpRequestBean data = new Builder().build();
        return data;
    }

    /**
     * Reads the Builder's private fields directly, which Java allows because Builder is nested in
     * this class; callers normally reach it through Builder.build().
     */
    public VouchUpRequestBean(Builder builder) {
        this.oid = builder.oid;
        this.firmCode = builder.firmCode;
        this.productType = builder.productType;
        this.locale = builder.locale;
        this.appIdentifier = builder.appIdentifier;
        this.iqIdentifier = builder.iqIdentifier;
        this.merchantName = builder.merchantName;
        this.merchantNo = builder.merchantNo;
        this.terminalNo = builder.terminalNo;
        this.nonce = builder.nonce;
        this.email = builder.email;
        this.barcode = builder.barcode;
        this.voucherType = builder.voucherType;
        this.Issuer = builder.Issuer;
        this.acquirer = builder.acquirer;
        this.cardNumber = builder.cardNumber;
        this.cardPrtFormat = builder.cardPrtFormat;
        this.transName = builder.transName;
        this.transCode = builder.transCode;
        this.batchNo = builder.batchNo;
        this.validityPeriod = builder.validityPeriod;
        this.certificateNumber = builder.certificateNumber;
        this.referenceNumber = builder.referenceNumber;
        this.authCode = builder.authCode;
        this.orgAuthNo = builder.orgAuthNo;
        this.amount = builder.amount;
        this.currency = builder.currency;
        this.remark = builder.remark;
        this.txResult = builder.txResult;
        this.txResultMsg = builder.txResultMsg;
        this.creTime = builder.creTime;
        this.jbig = builder.jbig;
        this.indexKey = builder.indexKey;
        this.type = builder.type;
        this.imageBase64 = builder.imageBase64;
        this.appCode = builder.appCode;
        // Assigns the reference, so beans built from one Builder share a single map and change
        // together.
        this.customDataMap = builder.customDataMap;
    }

    /**
     * 用于构建 {@link VouchUpRequestBean} 的构建器
     */
    public static final class Builder {
        private String oid;
        private String firmCode;
        private String productType;
        private String locale;
        private String appIdentifier;
        private String iqIdentifier;
        private String merchantName;
        private String merchantNo;
        private String terminalNo;
        private String nonce;

        private String email;
        private String barcode;
        private String voucherType;
        private String Issuer;
        private String acquirer;
        private String cardNumber;
        private String cardPrtFormat;
        private String transName;
        private String transCode;
        private String batchNo;
        private String validityPeriod;
        private String certificateNumber;
        private String referenceNumber;
        private String authCode;
        private String orgAuthNo;
        private String amount;
        private String currency;
        private String remark;
        private String txResult;
        private String txResultMsg;
        private String creTime;

        private String jbig;

        private String type;
        private String imageBase64;
        private String appCode;
        private String indexKey;

        /**
         * Created eagerly so addCustomData can store entries right away; nothing in the Builder
         * ever sets it back to null.
         */
        private Map<String, String> customDataMap = new HashMap<>();  //自定义字段map

        /**
         * Each call makes a new bean from the current values, so the Builder can be reused. Scalar
         * fields are captured at this point, but the map is not copied.
         */
        public VouchUpRequestBean build() {
            return new VouchUpRequestBean(this);
        }

        /**
         * Like the other add* methods, this overwrites any earlier value, so the last call wins,
         * and a null argument is stored as given.
         */
        public Builder addOid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder addFirmCode(String firmCode) {
            this.firmCode = firmCode;
            return this;
        }

        public Builder addProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public Builder addLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder addAppIdentifier(String appIdentifier) {
            this.appIdentifier = appIdentifier;
            return this;
        }

        public Builder addIqIdentifier(String iqIdentifier) {
            this.iqIdentifier = iqIdentifier;
            return this;
        }

        public Builder addMerchantName(String merchantName) {
            this.merchantName = merchantName;
            return this;
        }

        public Builder addMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
            return this;
        }

        public Builder addTerminalNo(String terminalNo) {
            this.terminalNo = terminalNo;
            return this;
        }

        public Builder addNonce(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public Builder addEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder addBarcode(String barcode) {
            this.barcode = barcode;
            return this;
        }

        public Builder addVoucherType(String voucherType) {
            this.voucherType = voucherType;
            return this;
        }

        public Builder addIssuer(String Issuer) {
            this.Issuer = Issuer;
            return this;
        }

        public Builder addAcquirer(String acquirer) {
            this.acquirer = acquirer;
            return this;
        }

        public Builder addCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
            return this;
        }

        public Builder addCardPrtFormat(String cardPrtFormat) {
            this.cardPrtFormat = cardPrtFormat;
            return this;
        }

        public Builder addTransName(String transName) {
            this.transName = transName;
            return this;
        }

        public Builder addTransCode(String transCode) {
            this.transCode = transCode;
            return this;
        }

        public Builder addBatchNo(String batchNo) {
            this.batchNo = batchNo;
            return this;
        }

        public Builder addValidityPeriod(String validityPeriod) {
            this.validityPeriod = validityPeriod;
            return this;
        }

        public Builder addCertificateNumber(String certificateNumber) {
            this.certificateNumber = certificateNumber;
            return this;
        }

        public Builder addReferenceNumber(String referenceNumber) {
            this.referenceNumber = referenceNumber;
            return this;
        }

        public Builder addAuthCode(String authCode) {
            this.authCode = authCode;
            return this;
        }

        public Builder addOrgAuthNo(String orgAuthNo) {
            this.orgAuthNo = orgAuthNo;
            return this;
        }

        public Builder addAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder addCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder addRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder addTxResult(String txResult) {
            this.txResult = txResult;
            return this;
        }

        public Builder addTxResultMsg(String txResultMsg) {
            this.txResultMsg = txResultMsg;
            return this;
        }

        public Builder addCreTime(String creTime) {
            this.creTime = creTime;
            return this;
        }

        /**
         * Passing null throws NullPointerException, because imageCompressL reads the width before
         * any check. A 1000x500 bitmap is scaled by 252.98/1000, to about 253x126, before it is
         * encoded.
         */
        public Builder addJbig(Bitmap jbigBmp) {
            Bitmap bitmap = BitmapUtils.imageCompressL(jbigBmp);
            // If JPEG compression throws, bitmapToBase64 logs the error and returns null, so jbig
            // ends up null rather than the call failing.
            String jbigStr = BitmapUtils.bitmapToBase64(bitmap);
            this.jbig = jbigStr;
            return this;
        }

        public Builder addIndexKey(String indexKey) {
            this.indexKey = indexKey;
            return this;
        }

        public Builder addType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Behaves exactly like addJbig, including the exception on a null bitmap. A bitmap of at
         * most 252 pixels on each side is encoded at its original size.
         */
        public Builder addImageBase64(Bitmap imageBase64Bmp) {
            Bitmap bitmap = BitmapUtils.imageCompressL(imageBase64Bmp);
            String imageBase64Str = BitmapUtils.bitmapToBase64(bitmap);
            this.imageBase64 = imageBase64Str;
            return this;
        }

        public Builder addAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        /**
         * A repeated key replaces the earlier value, and because HashMap accepts null keys and
         * values, those are stored too.
         */
        public Builder addCustomData(String key, String value) {
            if (customDataMap != null) {
                customDataMap.put(key, value);
            }
            return this;
        }
    }


    public String getOid() {
        return oid;
    }

    public String getFirmCode() {
        return firmCode;
    }

    public String getProductType() {
        return productType;
    }

    public String getLocale() {
        return locale;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public String getIqIdentifier() {
        return iqIdentifier;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSignature() {
        return signature;
    }

    public String getEmail() {
        return email;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public String getIssuer() {
        return Issuer;
    }

    public String getAcquirer() {
        return acquirer;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardPrtFormat() {
        return cardPrtFormat;
    }

    public String getTransName() {
        return transName;
    }

    public String getTransCode() {
        return transCode;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getOrgAuthNo() {
        return orgAuthNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getRemark() {
        return remark;
    }

    public String getTxResult() {
        return txResult;
    }

    public String getTxResultMsg() {
        return txResultMsg;
    }

    public String getCreTime() {
        return creTime;
    }

    public String getJbig() {
        return jbig;
    }

    public String getType() {
        return type;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getIndexKey() {
        return indexKey;
    }

    /**
     * Returns the live shared map, so a caller's changes are seen by the Builder that built this
     * bean and by every other bean built from it.
     */
    public Map<String, String> getCustomDataMap() {
        return customDataMap;
    }
}
