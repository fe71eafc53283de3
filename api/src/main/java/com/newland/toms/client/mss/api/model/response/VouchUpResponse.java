package com.newland.toms.client.mss.api.model.response;

/**
 * 电子凭证上传接口响应参数
 */
public class VouchUpResponse extends BaseResponse {

}
