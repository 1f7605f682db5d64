package com.fenvelio.gamestrategy.activity;

/**
 * 注册页
 */
public class RegisterActivity extends BaseActivity {
}
