/*
 * Fastjson type token for Data<ShareContentRespBody>; the subclass's generic superclass carries
 * the full type, and the constructor ignores its activity.
 */
package com.fenvelio.gamestrategy.activity;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;

/**
 * 解析保存的 "parameterConfig"（参数配置）
 */
class ParameterConfigType extends TypeReference<Data<ShareContentRespBody>> {

	ParameterConfigType(RequestFriendActivity activity) {
	}
}
