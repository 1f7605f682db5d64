package com.fenvelio.gamestrategy.activity;

/** 发帖页（桌面快捷方式打开的目的页） */
public class ReleasePostsActivity extends BaseActivity {
}
