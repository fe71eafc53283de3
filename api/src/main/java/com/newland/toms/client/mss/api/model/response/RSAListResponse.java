/*
 * Response holding the list of RSA key entries, as RSAModel objects, set and read through plain
 * accessors on top of BaseResponse.
 */
package com.newland.toms.client.mss.api.model.response;

import com.newland.toms.client.mss.api.model.RSAModel;

import java.util.List;

/**
 * RSA密钥版本号列表接口响应参数
 */
public class RSAListResponse extends BaseResponse {
    private List<RSAModel> pkList;

    public List<RSAModel> getPkList() {
        return pkList;
    }

    public void setPkList(List<RSAModel> pkList) {
        this.pkList = pkList;
    }
}
