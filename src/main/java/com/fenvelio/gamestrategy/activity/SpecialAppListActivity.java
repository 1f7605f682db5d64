package com.fenvelio.gamestrategy.activity;

/** 专题游戏列表（首页广告打开的目的页，extras：categoryId、title） */
public class SpecialAppListActivity extends BaseActivity {
}
