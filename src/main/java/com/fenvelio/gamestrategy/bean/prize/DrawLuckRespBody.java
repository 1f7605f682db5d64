/*
 * Outcome of one scratch draw. winner decides win or loss, and score and freeChances are the
 * balances after this draw, not amounts spent. prize names the prize.
 */
package com.fenvelio.gamestrategy.bean.prize;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 刮奖结果：winner 为 1 时未中奖（哭脸）；score、freeChances 为刮后的金币与免费次数
 */
public class DrawLuckRespBody extends Body {

	private int winner;
	private int score;
	private int freeChances;
	private Prize prize;

	public int getWinner() {
		return winner;
	}

	public int getScore() {
		return score;
	}

	public int getFreeChances() {
		return freeChances;
	}

	public Prize getPrize() {
		return prize;
	}

	public void setWinner(int winner) {
		this.winner = winner;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setFreeChances(int freeChances) {
		this.freeChances = freeChances;
	}

	public void setPrize(Prize prize) {
		this.prize = prize;
	}
}
