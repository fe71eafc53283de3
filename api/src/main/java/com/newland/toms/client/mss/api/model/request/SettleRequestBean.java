/*
 * Value object holding the settlement upload fields as strings, plus a map of extra key/value
 * data. It has getters but no setters, so its values come from the nested Builder. Each add method
 * of the Builder sets one field and returns the same builder for chaining. build then passes the
 * builder to the constructor, which copies the fields across.
 */
package com.newland.toms.client.mss.api.model.request;

import java.util.HashMap;
import java.util.Map;

public class SettleRequestBean {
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
    private String signature;
    private String email;
    private String barcode;
    private String voucherType;
    private String transName;
    private String transCode;
    private String remark;
    private String debitTotal;
    private String debitAmount;
    private String otherTotal;
    private String otherAmount;
    private String creditTotal;
    private String creditAmount;
    private String creTime;
    private String currency;
    private String appCode;

    private Map<String, String> customDataMap;

    /**
     * Ignores the current object and returns a new bean made from an empty Builder, so every
     * string field is null and the custom-data map is empty.
     */
    public SettleRequestBean VouchUpRequestBean() {
        return new SettleRequestBean(new Builder());
    }

    /**
     * Public, so passing a Builder here is the same as calling build on it. A null builder throws
     * NullPointerException on the first field read.
     */
    public SettleRequestBean(Builder builder) {
        oid = builder.oid;
        firmCode = builder.firmCode;
        productType = builder.productType;
        locale = builder.locale;
        appIdentifier = builder.appIdentifier;
        iqIdentifier = builder.iqIdentifier;
        merchantName = builder.merchantName;
        merchantNo = builder.merchantNo;
        terminalNo = builder.terminalNo;
        nonce = builder.nonce;
        email = builder.email;
        barcode = builder.barcode;
        voucherType = builder.voucherType;
        transName = builder.transName;
        transCode = builder.transCode;
        debitTotal = builder.debitTotal;
        debitAmount = builder.debitAmount;
        otherTotal = builder.otherTotal;
        otherAmount = builder.otherAmount;
        creditTotal = builder.creditTotal;
        creditAmount = builder.creditAmount;
        currency = builder.currency;
        remark = builder.remark;
        creTime = builder.creTime;
        appCode = builder.appCode;
        // The map is not copied: the bean holds the builder's own HashMap, so custom data added to
        // the builder after build also appears in the bean.
        customDataMap = builder.customDataMap;
    }

    /**
     * One Builder owns one custom-data map, so several beans built from the same builder all share
     * that map.
     */
    public final static class Builder {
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
        private String transName;
        private String transCode;
        private String remark;
        private String debitTotal;
        private String debitAmount;
        private String otherTotal;
        private String otherAmount;
        private String creditTotal;
        private String creditAmount;
        private String creTime;
        private String currency;
        private String appCode;

        /**
         * A HashMap keeps no order and accepts null keys and values, so iteration order of custom
         * data is not the order in which it was added.
         */
        private Map<String, String> customDataMap = new HashMap<>();

        public SettleRequestBean build() {
            return new SettleRequestBean(this);
        }

        /**
         * The field methods overwrite rather than add up: calling addOid("a") and then addOid("b")
         * leaves oid as "b". Each returns this, as in new
         * Builder().addOid(x).addFirmCode(y).build().
         */
        public Builder addOid(String val) {
            oid = val;
            return this;
        }

        public Builder addFirmCode(String val) {
            firmCode = val;
            return this;
        }

        public Builder addProductType(String val) {
            productType = val;
            return this;
        }

        public Builder addLocale(String val) {
            locale = val;
            return this;
        }

        public Builder addAppIdentifier(String val) {
            appIdentifier = val;
            return this;
        }

        public Builder addIqIdentifier(String val) {
            iqIdentifier = val;
            return this;
        }

        public Builder addMerchantName(String val) {
            merchantName = val;
            return this;
        }

        public Builder addMerchantNo(String val) {
            merchantNo = val;
            return this;
        }

        public Builder addTerminalNo(String val) {
            terminalNo = val;
            return this;
        }

        public Builder addNonce(String val) {
            nonce = val;
            return this;
        }

        public Builder addEmail(String val) {
            email = val;
            return this;
        }

        public Builder addBarcode(String val) {
            barcode = val;
            return this;
        }

        public Builder addVoucherType(String val) {
            voucherType = val;
            return this;
        }

        /**
         * Totals and amounts are kept as strings with no parsing or range check, so their format
         * is whatever the caller passes.
         */
        public Builder addDebitTotal(String val) {
            debitTotal = val;
            return this;
        }

        public Builder addDebitAmount(String val) {
            debitAmount = val;
            return this;
        }

        public Builder addOtherTotal(String val) {
            otherTotal = val;
            return this;
        }

        public Builder addOtherAmount(String val) {
            otherAmount = val;
            return this;
        }

        public Builder addTransName(String val) {
            transName = val;
            return this;
        }

        public Builder addTransCode(String val) {
            transCode = val;
            return this;
        }

        public Builder addCreditTotal(String val) {
            creditTotal = val;
            return this;
        }

        public Builder addCreditAmount(String val) {
            creditAmount = val;
            return this;
        }

        public Builder addCurrency(String val) {
            currency = val;
            return this;
        }

        public Builder addRemark(String val) {
            remark = val;
            return this;
        }

        public Builder addCreTime(String val) {
            creTime = val;
            return this;
        }

        public Builder addAppCode(String val) {
            appCode = val;
            return this;
        }

        /**
         * This call adds to the map instead of replacing the whole field. Adding ("k","1") and
         * then ("k","2") leaves k mapped to "2".
         */
        public Builder addCustomData(String key, String val) {
            if (customDataMap != null)
                customDataMap.put(key, val);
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

    public String getTransName() {
        return transName;
    }

    public String getTransCode() {
        return transCode;
    }

    public String getRemark() {
        return remark;
    }

    public String getDebitTotal() {
        return debitTotal;
    }

    public String getDebitAmount() {
        return debitAmount;
    }

    public String getOtherTotal() {
        return otherTotal;
    }

    public String getOtherAmount() {
        return otherAmount;
    }

    public String getCreditTotal() {
        return creditTotal;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public String getCreTime() {
        return creTime;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAppCode() {
        return appCode;
    }

    /**
     * Returns the live map shared with the builder, not a copy, so changes made through it are
     * visible in the builder and in any other bean built from it.
     */
    public Map<String, String> getCustomDataMap() {
        return customDataMap;
    }
}
