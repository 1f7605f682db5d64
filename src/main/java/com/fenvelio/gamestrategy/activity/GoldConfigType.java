/*
 * Fastjson type token for a Data wrapping ShareContentRespBody; the constructor ignores the
 * activity it receives.
 */
package com.fenvelio.gamestrategy.activity;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;

/**
 * 解析保存的 "parameterConfig"，取金币说明页地址
 */
class GoldConfigType extends TypeReference<Data<ShareContentRespBody>> {

	GoldConfigType(UserInfoActivity activity) {
	}
}
