package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.AccessoryCmd;

/**
 * Scanner accessory settings and properties. Setters return true only when the remote side reports
 * success. Getters return the property string, an empty string for a key the stub does not know,
 * and null from the proxy when the transport fails.
 */
public interface IAccessoryScanner extends IScanner{
    /**
     * 设置金额
     * @param amount 金额
     */
    boolean setAmount(String amount);

    /**
     * 获取扫描盒产品的SN号（产品机器号）
     */
    String getSN();

    /**
     * 获取扫描盒产品的PN号
     */
    String getPN();

    /**
     * 获取扫描盒的CSN号（客户唯一序列号）
     */
    String getCSN();

    /**
     * 设置CSN号（客户序列号）
     */
    boolean setCSN(String CSN);

    /**
     * 获取扫描产品的PID(产品识别号)
     */
    String getPID();

    /**
     * 获取扫描产品的VID(产品提供商识别号)
     */
    String getVID();

    /**
     * 获取扫描产品的固件版本号
     */
    String getAppVersion();

    /**
     * 获取扫描产品基础版本
     */
    String getMasterVersion();

    /**
     * 获取扫描产品的boot版本号
     */
    String getBootVersion();

    /**
     * 设置LED灯状态
     * @param enable true：开启；false：关闭
     */
    boolean setLED(boolean enable);

    /**
     * 设置喇叭音量
     * @param volume 音量等级
     */
    boolean setVolume(int volume);

    /**
     * 设置喇叭音乐
     * @param voice 音乐
     */
    boolean setVoice(String voice);

    /**
     * 设置是否在识别结束后加入回车符
     */
    boolean setEndWithEnter(boolean enable);

    /**
     * 设置识别结果的前缀
     * @param prefix 前缀(ASCII码)
     */
    boolean setPrefix(String prefix);

    /**
     * 设置识别结果的后缀
     * @param suffix 后缀(ASCII码)
     */
    boolean setSuffix(String suffix);

    /**
     * 设置红外提示音
     */
    boolean setPrompt(String prompt);

    /**
     * 设置红外灯开关
     */
    boolean setEnable(boolean enable);

    /**
     * 扫描设置参数执行
     * @param cmd 封装有相关数据指令
     */
    boolean execute(AccessoryCmd cmd);
}
