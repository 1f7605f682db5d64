/*
 * Fastjson type token for a Data wrapping ShareContentRespBody; the constructor ignores the
 * activity it receives.
 */
package com.fenvelio.gamestrategy.activity;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;

/**
 * 解析保存的 "parameterConfig"，取经验值说明页地址
 */
class ExpConfigType extends TypeReference<Data<ShareContentRespBody>> {

	ExpConfigType(UserInfoActivity activity) {
	}
}
