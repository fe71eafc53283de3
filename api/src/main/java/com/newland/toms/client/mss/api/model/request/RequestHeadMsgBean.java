/*
 * Head sent with voucher and settle uploads; TOMSClientMssApiManager builds a new one per request
 * from the caller's bean and signs it last. The signing test shows the layout. Set fields become
 * name=value pairs joined by & in field-name order, with nulls left out, and a key derived from
 * the nonce is appended as &key=. The lowercase hex MD5 of that text is then signed with
 * SHA256withRSA, e.g. firmCode, nonce and oid give firmCode=…&nonce=…&oid=…&key=….
 */
package com.newland.toms.client.mss.api.model.request;

/**
 * 电子凭证上传、结算接口请求头
 * The signature is computed over the non-null fields of this class, so it holds no other
 * fields, and signature stays null until it is set.
 */
public class RequestHeadMsgBean {
    /**
     * Adding or renaming a field changes the signed text and its order, since fields are taken by
     * name.
     */
    private String oid;// appId 组织ID
    private String firmCode;// 厂商编码
    private String productType;// 产品类型
    private String locale;// 区域编码
    private String appIdentifier;// 应用标识
    private String iqIdentifier;// 连接标识
    private String merchantName;// 商户名称
    private String merchantNo;// 商户号
    private String terminalNo;// 终端号
    private String nonce;// 流水号
    private String signature;// 签名

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getFirmCode() {
        return firmCode;
    }

    public void setFirmCode(String firmCode) {
        this.firmCode = firmCode;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public void setAppIdentifier(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public String getIqIdentifier() {
        return iqIdentifier;
    }

    public void setIqIdentifier(String iqIdentifier) {
        this.iqIdentifier = iqIdentifier;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Stays null until head() sets it after the other fields, so it never signs itself.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }
}
