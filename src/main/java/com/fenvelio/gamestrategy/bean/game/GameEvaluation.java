package com.fenvelio.gamestrategy.bean.game;

import java.io.Serializable;

/**
 * 游戏评测：标题和内容
 */
public class GameEvaluation implements Serializable {

	public String title, content;
}
