package com.fenvelio.gamestrategy.activity;

/**
 * 与某个用户的聊天页（个人主页“发送消息”打开的目的页，附 TARGET_ID、TARGET_PHOTO、TARGET_NAME）
 */
public class ChatDetailListActivity extends BaseActivity {
}
