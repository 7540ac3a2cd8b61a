package jp.rensaro.Social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.rensaro.perfectassassin.R;

/**
 * Shows Twitter's login page (the intent's "URL"). When the page goes to the app's callback URL,
 * that URL is returned with RESULT_OK. Back returns RESULT_CANCELED.
 */
public class TwitterOAuthLogInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String callbackUrl = getString(R.string.twitter_callback_url);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A prefix match is needed because the callback URL arrives with query parameters,
                // such as oauth_verifier, after it.
                if (url.startsWith(callbackUrl)) {
                    // The whole URL is returned so the caller can read oauth_verifier from it.
                    setResult(RESULT_OK, new Intent().setData(Uri.parse(url)));
                    finish();
                    // Returning true keeps the WebView from loading the callback URL itself.
                    return true;
                }
                // Any other URL loads in this WebView.
                return false;
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public void onBackPressed() {
        // No data is returned, so TwitterOAuthHelper.onActivityResult gives false.
        setResult(RESULT_CANCELED);
        finish();
    }
}
