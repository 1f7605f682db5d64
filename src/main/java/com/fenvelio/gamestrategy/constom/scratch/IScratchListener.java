package com.fenvelio.gamestrategy.constom.scratch;

/**
 * 刮奖卡回调
 */
public interface IScratchListener {

	/** 涂层刮开足够多时调用一次 */
	void onScratchEnd();
}
