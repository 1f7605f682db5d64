package com.fenvelio.gamestrategy.bean;

import java.io.Serializable;

/**
 * 主题（参数配置的列表元素，App 未读取其内容）
 */
public class Theme implements Serializable {
}
