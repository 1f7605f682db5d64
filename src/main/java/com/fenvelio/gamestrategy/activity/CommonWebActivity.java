/*
 * Generic web screen. It puts the title extra into the header, loads pageUrl() into a WebView, and
 * finishes when the back text is tapped. Subclasses override pageUrl() to read the address from
 * another extra.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dz.group.zsyxlm.R;

/** 通用网页：extras 的 title 作标题，打开 url */
public class CommonWebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		((TextView) findViewById(R.id.web_title_tv)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.web_back_tv).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.web_view);
		// 页面里的链接仍在本界面打开
		webView.setWebViewClient(new WebViewClient());
		// pageUrl() is called during onCreate, so overrides can rely only on the intent.
		webView.loadUrl(pageUrl());
	}

	/** 要打开的网页地址 */
	protected String pageUrl() {
		return getIntent().getStringExtra("url");
	}

	@Override
	public void onClick(View v) {
		// Back finishes the screen, and every click then falls through to the base handler.
		if (v.getId() == R.id.web_back_tv) {
			finish();
		}
		super.onClick(v);
	}
}
