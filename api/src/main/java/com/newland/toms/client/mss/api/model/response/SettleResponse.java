package com.newland.toms.client.mss.api.model.response;

/**
 * 结算处理接口响应参数
 */
public class SettleResponse extends BaseResponse {

}
