/*
 * Keeps every navigation inside the WebView. When a finished page is the payment result page, it
 * runs script that passes that page's paymentResponse field value to the JavaScript interface.
 */
package com.garrovo.pgw.sdk.android.core.authenticate;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrovo.pgw.sdk.android.core.PGWSDK;
import com.garrovo.pgw.sdk.android.helper.StringHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PGWWebViewClient extends WebViewClient {

    private final String urlPattern;

    public PGWWebViewClient() {
        urlPattern = "(?i)^https://([a-zA-Z0-9]+).payments.example/(.+?)/MPaymentPGW.aspx([?a-zA-Z0-9=&amp;]*)";
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        Boolean isMatch;
        if (PGWSDK.getInstance() != null && !StringHelper.isEmpty(PGWSDK.getInstance().getMerchantReturnUrl())) {
            //if merchant return url is not empty
            //use merchant return url to validate with current url
            isMatch = url.equals(PGWSDK.getInstance().getMerchantReturnUrl());
        } else {
            //validate current url
            Pattern pattern = Pattern.compile(urlPattern, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            isMatch = matcher.matches();
        }

        if (isMatch) {
            view.loadUrl("javascript:( " +
                    "function () { " +
                    "var resultSrc = document.getElementById(\"paymentResponse\").value; " +
                    "window." + PGWJavaScriptInterface.JAVASCRIPT_TRANSACTION_RESULT_KEY + ".TransactionResultCallback(resultSrc); " +
                    "} " +
                    ") ()");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps links in this view, so onPageFinished
        // checks each page.
        view.loadUrl(url);
        return true;
    }
}
