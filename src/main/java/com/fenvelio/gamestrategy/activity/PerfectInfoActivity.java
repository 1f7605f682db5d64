package com.fenvelio.gamestrategy.activity;

/**
 * 完善资料页
 */
public class PerfectInfoActivity extends BaseActivity {
}
