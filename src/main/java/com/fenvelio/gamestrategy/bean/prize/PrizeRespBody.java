package com.fenvelio.gamestrategy.bean.prize;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 刮奖活动：免费次数、每次消耗金币及奖池/我的奖品/活动说明地址
 */
public class PrizeRespBody extends Body {

	public int prizeId, freeChances, cost;
	public String jackpotUrl, myPrizeUrl, ruleUrl;
}
