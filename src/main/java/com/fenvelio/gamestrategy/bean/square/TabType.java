package com.fenvelio.gamestrategy.bean.square;

import java.io.Serializable;

/**
 * 分类标签（图片/视频分类）（参数配置的列表元素，App 未读取其内容）
 */
public class TabType implements Serializable {
}
