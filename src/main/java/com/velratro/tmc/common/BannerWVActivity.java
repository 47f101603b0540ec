/*
 * Shows a web page in a WebView, using the URL and title passed in the imgUrl and imgTitle extras,
 * and steers some in-page navigations back into the app. Password-reset and login URL patterns
 * close this screen, and the reset pattern also opens ForgetPswActivity. A success-page URL only
 * sets isSuccess, and tel: links go through a CALL_PHONE permission check before the dialer opens.
 * The title-bar back button and the hardware back key share one path. It uses isSuccess,
 * currentUrl and the WebView history to decide whether to return to the first page, go back one
 * page, or close.
 */
package com.velratro.tmc.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velratro.tmc.R;
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.views.MyWebView;

public class BannerWVActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;

    private MyWebView webView;
    private TextView tvTitle;
    private ImageView back;

    private String imgUrl;
    private String title;

    /**
     * Last URL seen by shouldOverrideUrlLoading, or imgUrl after a back from the success page;
     * onPageFinished compares it with imgUrl.
     */
    private String currentUrl = "";
    /**
     * The tel: URL is kept across the asynchronous permission request so callPhone can still use
     * it after the grant.
     */
    private String telUrl = "";

    private static final int CALL_REQUEST = 1;

    private static final String HUASHUO = "http://store.shop.example/wap/article-243.html?utm_source=appTravel&utm_medium=bn&utm_campaign=719";
    private static final String TMC = "http://www.travel.example/zhiku";

    /**
     * Set when navigation hits the success URL; makes back jump to the first history entry instead
     * of stepping back one page.
     */
    private boolean isSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_wv);

        Intent intent = getIntent();
        imgUrl = intent.getStringExtra("imgUrl");
        title = intent.getStringExtra("imgTitle");

        iniViews();
        context = this;
    }

    private void iniViews() {
        webView = findViewById(R.id.webview);
        tvTitle = findViewById(R.id.title_title);
        back = findViewById(R.id.title_back);
        back.setOnClickListener(this);
        tvTitle.setText(title);

        // JavaScript is enabled; overview mode plus the wide viewport make wide pages fit the
        // screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setSupportZoom(true);          //支持缩放，默认为true。是下面那个的前提。
        webView.getSettings().setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setDisplayZoomControls(false); //隐藏原生的缩放控件

        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.loadUrl(imgUrl);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself.
                currentUrl = url;
                System.out.println(url);
                if (url.contains("velratro/apply/toFindPw")) {//跳转重置密码界面
                    finish();
                    Utils.startAct(ForgetPswActivity.class);
                    return true;
                } else if (url.contains("apply/toLogin")) {//跳转登录界面
                    finish();
                    return true;
                } else if (url.contains("App/toSuccess")) {//成功页面
                    isSuccess = true;
                    // The success URL is not loaded; only the flag changes.
                    return true;
                } else if (url.startsWith("tel:")) {
                    telUrl = url;
                    checkPermission();
                    return true;
                }

                // Any other URL is opened in this same WebView, not in an external browser.
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When the page reached through imgUrl finishes, history is wiped so that back
                // from it closes the screen instead of revisiting earlier pages.
                if (currentUrl.equals(imgUrl)) {
                    webView.clearHistory();
                }
            }
        });


    }

    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST);
        } else {
            callPhone();
        }
    }

    private void callPhone() {
        // ACTION_DIAL opens the dialer with the number filled in; nothing starts if telUrl is
        // empty.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        if (TextUtils.isEmpty(telUrl)) {
            return;
        }
        intent.setData(Uri.parse(telUrl));
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                if (isSuccess) {
                    isSuccess = false;
                    currentUrl = imgUrl;
                    // Reloads the first history entry. currentUrl is set to imgUrl first, so
                    // onPageFinished clears the history once that page loads.
                    webView.loadUrl(webView.copyBackForwardList().getItemAtIndex(0).getUrl());
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Hardware back reuses the title-bar logic and is always consumed.
                back.performClick();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy and set to null so the released WebView is not used
        // again.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CALL_REQUEST:
                // grantResults can be empty if the request was interrupted, hence the length
                // check.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    Toast.makeText(BannerWVActivity.this, "打电话权限被拒绝，请到设置中开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
