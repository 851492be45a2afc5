package com.welvito.mrrck.View.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welvito.mrrck.R;

/**
 * Shows the page of the extra "url" under a title bar that reads the extra "title". Links open in
 * the same view.
 */
public class MyWebViewActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v_webview);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		findViewById(R.id.v_back).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.v_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initData() {
		((TextView) findViewById(R.id.v_title)).setText(getIntent().getStringExtra("title"));
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
