/*
 * A fragment that shows one URL in a WebView with JavaScript enabled, using the payment SDK's
 * PGWWebViewClient as its client. newInstance stores the URL in the fragment's arguments, onCreate
 * reads it back, and onCreateView loads it into a newly created WebView.
 */
package com.jalsaren;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garrovo.pgw.sdk.android.core.authenticate.PGWWebViewClient;

public class WebViewFragment extends Fragment {

    private final String TAG = WebViewFragment.class.getName();
    protected void updateToolBarTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    private String mRedirectUrl;
    private static final String ARG_REDIRECT_URL = "ARG_REDIRECT_URL";

    public WebViewFragment() {
        // Required empty public constructor
    }

    /**
     * The URL goes into the arguments bundle rather than a field, so it is still available when
     * the framework recreates the fragment through the empty constructor.
     */
    public static WebViewFragment newInstance(String redirectUrl) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_REDIRECT_URL, redirectUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mRedirectUrl stays null and that null is what onCreateView loads.
        if (getArguments() != null) {
            mRedirectUrl = getArguments().getString(ARG_REDIRECT_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        WebView redirectWebView = new WebView(getActivity());
        redirectWebView.getSettings().setJavaScriptEnabled(true);
        // Page loads and navigation inside this view are handled by the SDK's client instead of
        // the default behaviour.
        redirectWebView.setWebViewClient(new PGWWebViewClient());

        redirectWebView.loadUrl(mRedirectUrl);
        return redirectWebView;
    }



}
