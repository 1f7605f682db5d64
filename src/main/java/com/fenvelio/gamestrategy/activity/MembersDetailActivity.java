package com.fenvelio.gamestrategy.activity;

/**
 * 会员活动详情（个人主页“会员”列表打开的目的页，附 MEMBER、APP_NAME、GID、POSITION）
 */
public class MembersDetailActivity extends BaseActivity {
}
