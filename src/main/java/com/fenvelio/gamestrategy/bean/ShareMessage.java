package com.fenvelio.gamestrategy.bean;

import java.io.Serializable;

/**
 * 分享文案（参数配置的列表元素，App 未读取其内容）
 */
public class ShareMessage implements Serializable {
}
