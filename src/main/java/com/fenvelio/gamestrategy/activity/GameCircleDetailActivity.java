package com.fenvelio.gamestrategy.activity;

/**
 * 游戏圈页（游戏详情打开的目的页）
 */
public class GameCircleDetailActivity extends BaseActivity {
}
