package com.newland.toms.client.mss.api.model.response;

/**
 * 授权信息接口响应参数
 */
public class AuthResponse extends BaseResponse {

}
