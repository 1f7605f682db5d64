package com.fenvelio.gamestrategy.activity;

/**
 * 游戏评论页（游戏详情打开的目的页）
 */
public class GameCommontActivity extends BaseActivity {
}
