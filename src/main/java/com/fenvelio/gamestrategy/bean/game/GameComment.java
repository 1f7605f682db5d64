package com.fenvelio.gamestrategy.bean.game;

import java.io.Serializable;

/**
 * 游戏评论：评论人昵称和内容
 */
public class GameComment implements Serializable {

	public String nickname, content;
}
