/*
 * Opens a web page in a screen of its own. show packs the address and heading into the Intent.
 * onCreate reads them back, puts the heading on the toolbar and loads the address in a WebView it
 * creates.
 */
package com.drasatro.moice.feature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseActivity;

/**
 * Shows the page of the "url" extra under the "title" extra: about and legal pages, help answers,
 * announcements, the VIP agreement.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout mToolbar;

    /**
     * Both extras are read back in onCreate under these same keys, so the key strings must match
     * there.
     */
    public static void show(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initStateBar(mToolbar);
        mTvTitle.setText(getIntent().getStringExtra("title"));
        // The WebView is built in code and added to ll_content to fill it, so the layout only has
        // to provide the container.
        WebView page = new WebView(this);
        // JavaScript and DOM storage are switched on so that pages which use scripts or
        // localStorage work.
        page.getSettings().setJavaScriptEnabled(true);
        page.getSettings().setDomStorageEnabled(true);
        // Links open here rather than in a browser.
        page.setWebViewClient(new WebViewClient());
        mLlContent.addView(page, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        page.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Finishes the activity, returning to the screen that called show.
     */
    public void onViewClicked() {
        finish();
    }
}
