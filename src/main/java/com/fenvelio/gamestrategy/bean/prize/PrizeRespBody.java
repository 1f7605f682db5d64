/*
 * Settings of a scratch activity: which draw it is, how many free scratches remain, the gold spent
 * per paid scratch, and three page addresses. The int fields read 0 when not set.
 */
package com.fenvelio.gamestrategy.bean.prize;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 刮奖活动：免费次数、每次消耗金币及奖池/我的奖品/活动说明地址
 */
public class PrizeRespBody extends Body {

	private int prizeId;
	private int freeChances;
	/**
	 * Gold per scratch once the free chances are used up; 0 if the reply omitted it.
	 */
	private int cost;
	private String jackpotUrl;
	private String myPrizeUrl;
	private String ruleUrl;

	public int getPrizeId() {
		return prizeId;
	}

	public int getFreeChances() {
		return freeChances;
	}

	public int getCost() {
		return cost;
	}

	public String getJackpotUrl() {
		return jackpotUrl;
	}

	public String getMyPrizeUrl() {
		return myPrizeUrl;
	}

	public String getRuleUrl() {
		return ruleUrl;
	}

	public void setPrizeId(int prizeId) {
		this.prizeId = prizeId;
	}

	public void setFreeChances(int freeChances) {
		this.freeChances = freeChances;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public void setJackpotUrl(String jackpotUrl) {
		this.jackpotUrl = jackpotUrl;
	}

	public void setMyPrizeUrl(String myPrizeUrl) {
		this.myPrizeUrl = myPrizeUrl;
	}

	public void setRuleUrl(String ruleUrl) {
		this.ruleUrl = ruleUrl;
	}
}
