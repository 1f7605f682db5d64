package com.fenvelio.gamestrategy.bean.prize;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 刮奖结果：winner 为 1 时未中奖（哭脸）；score、freeChances 为刮后的金币与免费次数
 */
public class DrawLuckRespBody extends Body {

	public int winner, score, freeChances;
	public Prize prize;

	public int getWinner() {
		return winner;
	}

	public Prize getPrize() {
		return prize;
	}
}
