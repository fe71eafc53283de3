/*
 * Collects the parameters of an accessory command in one Android Bundle, each under a fixed string
 * key. Every setter writes one key into the current Bundle and returns this, so calls can be
 * chained. getBundle hands out that same Bundle rather than a copy, so values set after it was
 * taken still show up in it.
 */
package com.newland.pospp.openapi.model;

import android.os.Bundle;

public class AccessoryCmd {

    private static final String AMOUNT = "AMOUNT";
    private static final String COMM = "COMM";
    /**
     * 设备信息
     */
    private static final String SN = "SN";
    private static final String PN = "PN";
    private static final String CSN = "CSN";
    private static final String PID = "PID";
    private static final String VID = "VID";
    private static final String APP = "APP";
    private static final String BOOT = "BOOT";
    private static final String MASTER = "MASTER";
    /**
     * 闪灯
     */
    private static final String LED = "LED";
    /**
     * 音量
     */
    private static final String VOLUME = "VOLUME";
    /**
     * 语音
     */
    private static final String VOICE = "VOICE";
    /**
     * 扫码枪的前后缀
     */
    private static final String PREFIX = "PREFIX";
    private static final String SUFFIX = "SUFFIX";
    /**
     * 开关标志
     */
    private static final String SWITCH = "SWITCH";
    private static final String PROMPT = "PROMPT";
    /**
     * 是否以回车结尾
     */
    private static final String ENTER = "ENTER";

    /**
     * Starts empty, so a key whose setter was never called is absent from the Bundle rather than
     * holding a default.
     */
    private Bundle bundle = new Bundle();

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Swaps the target Bundle without copying it: values set earlier stay only in the old Bundle,
     * and later setters write into this one. Passing null makes every later setter throw
     * NullPointerException.
     */
    public AccessoryCmd setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    /**
     * The amount is stored as a String, not a number, so its format is whatever the caller passes.
     * Calling a setter again overwrites the earlier value under the same key.
     */
    public AccessoryCmd setAmount(String amount) {
        this.bundle.putString(AMOUNT, amount);
        return this;
    }

    public AccessoryCmd setCSN(String csn) {
        this.bundle.putString(CSN, csn);
        return this;
    }

    public AccessoryCmd setLED(boolean enable) {
        this.bundle.putBoolean(LED, enable);
        return this;
    }

    public AccessoryCmd setVolume(int volume) {
        this.bundle.putInt(VOLUME, volume);
        return this;
    }

    public AccessoryCmd setVoice(String voice) {
        this.bundle.putString(VOICE, voice);
        return this;
    }

    public AccessoryCmd setEndWithEnter(boolean enable) {
        this.bundle.putBoolean(ENTER, enable);
        return this;
    }

    public AccessoryCmd setPrefix(String prefix) {
        this.bundle.putString(PREFIX, prefix);
        return this;
    }

    public AccessoryCmd setSuffix(String suffix) {
        this.bundle.putString(SUFFIX, suffix);
        return this;
    }
    public AccessoryCmd setPrompt(String prompt){
        this.bundle.putString(PROMPT, prompt);
        return this;
    }
    /**
     * Writes the SWITCH key, which is separate from the LED and ENTER booleans.
     */
    public AccessoryCmd setEnable(boolean enable){
        this.bundle.putBoolean(SWITCH, enable);
        return this;
    }
}
