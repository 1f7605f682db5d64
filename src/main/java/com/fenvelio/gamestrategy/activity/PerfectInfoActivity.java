package com.fenvelio.gamestrategy.activity;

/**
 * 完善资料页：登录选择页打开的目标界面
 */
public class PerfectInfoActivity extends BaseActivity {
}
