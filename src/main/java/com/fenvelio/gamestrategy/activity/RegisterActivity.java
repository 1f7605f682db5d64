package com.fenvelio.gamestrategy.activity;

/**
 * 注册页：登录选择页打开的目标界面
 */
public class RegisterActivity extends BaseActivity {
}
