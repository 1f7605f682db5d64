package com.fenvelio.gamestrategy.http;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.LoginRespBody;

/**
 * Data&lt;LoginRespBody&gt; 的解析类型
 */
public class LoginRespBodyType extends TypeReference<Data<LoginRespBody>> {
}
