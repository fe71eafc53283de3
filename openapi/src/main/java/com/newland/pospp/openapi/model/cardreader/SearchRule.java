package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public enum SearchRule implements Parcelable {
    /**
     * 所有卡种都寻，但磁条卡具有最高的优先级，然后是IC卡、最后是非接触卡。<br>
     */
    NORMAL,
    /**
     * 只寻D0 01/MV接触CPU、D0 91非接CPU、D1 11 01以及D3 80 03非接卡，第一次寻卡流程使用请求模式，其它正常工作流程使用唤醒模式。<br>
     * D0 01/MV接触CPU这一块<br>
     * 配置项：是否启用(默认是)<br>
     * D0 91非接CPU、D1 11 01和D3 80 03非接卡<br>
     * 配置项1：是否启用(默认是)<br>
     * 配置项2：是否启用强制请求模式轮询(默认启用)<br>
     */
    RFCARD_FIRST_QUICK,
    /**
     * 优先寻非接D0 01/MV接触CPU、D0 91非接CPU、D1 11 01以及D3 80 03非接卡，第一次寻卡流程使用请求模式，其它正常工作流程使用唤醒模式。
     * 如果这些非接卡都寻不到，再寻其它卡种，磁条卡总是具有最高的优先级，然后是IC卡、最后是其它非接触卡。<br>
     * D0 01/MV接触CPU，B卡，MV卡这一块<br>
     * 配置项1：是否启用(默认是)<br>
     * 配置项2：上述卡的轮询顺序<br>
     * D0 91非接CPU、D1 11 01和D3 80 03非接卡<br>
     * 配置项1：是否启用(默认是)<br>
     * 配置项2：是否启用强制请求模式轮询(默认启用)<br>
     */
    RFCARD_FIRST;

    /**
     * Returns null when the value can't be read. Unlike TransactionStatus, there is no default
     * rule to fall back to.
     */
    public static final Creator<SearchRule> CREATOR = new Creator<SearchRule>() {
        @Override
        public SearchRule createFromParcel(Parcel in) {
            SearchRule rule = null;
            try {
                rule = (SearchRule) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rule;
        }

        @Override
        public SearchRule[] newArray(int size) {
            return new SearchRule[size];
        }
    };

    /**
     * The whole constant is serialized, which Java does by name. Renaming NORMAL,
     * RFCARD_FIRST_QUICK or RFCARD_FIRST breaks reading parcels already written, while reordering
     * them does not.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
