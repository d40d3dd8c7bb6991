/*
 * Shows a web page in a WebView and watches each navigation for the configured Twitter callback
 * URL. When the callback appears, it pulls the OAuth verifier from that URL and returns it to the
 * calling activity as the result. The caller supplies the start URL under EXTRA_URL. The inner
 * client shows a blocking progress dialog while each page loads. Without a URL, the activity
 * finishes at once.
 */
package com.melvitix.rdmapp.utils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melvitix.rdmapp.R;

public class Twitter_Web_Activity extends AppCompatActivity {

        /**
         * Intent extra key under which the caller passes the page to open.
         */
        public static String EXTRA_URL = "extra_url";
        private WebView webView;
        private ProgressDialog pDialog;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_twitter_web_activity);

            String url = getIntent().getStringExtra(EXTRA_URL);

            // Finishing without calling setResult leaves the caller with the default
            // RESULT_CANCELED.
            if (url == null) {
                Log.e("Twitter", "URL cannot be null");
                finish();
                return;
            }

            webView = findViewById(R.id.webView);

            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the dialog stays up until a page finishes or the callback is
            // caught.
            pDialog.setCancelable(false);

            // Must be set before loadUrl so that the first page already goes through the callback
            // check and the dialog handling.
            webView.setWebViewClient(new MyWebViewClient());

            webView.loadUrl(url);

        }

        class MyWebViewClient extends WebViewClient {

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showpDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hidepDialog();
            }

            /**
             * Only reports the error text in a toast; the activity stays open.
             */
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Toast.makeText(Twitter_Web_Activity.this,
                        "Something wrong" + description, Toast.LENGTH_SHORT).show();
            }

            /**
             * Returning true keeps the WebView from loading the callback URL itself. Returning
             * false lets every other URL load normally inside this WebView.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // check for callback

                if (url.contains(AppConstant.AppConstant_getTwitter_callback)) {
                    Uri uri = Uri.parse(url);

                    // oAuth verifier
                    String verifier = uri
                            .getQueryParameter(AppConstant.AppConstant_getTwitter_oauth_verifier);

                    Intent intent = new Intent();
                    intent.putExtra(AppConstant.AppConstant_getTwitter_oauth_verifier,
                            verifier);

                    // Pass oAuth verifier back to the caller
                    setResult(RESULT_OK, intent);
                    // Dismissed before finish so the dialog is not left attached to a finishing
                    // activity.
                    hidepDialog();
                    finish();
                    return true;
                }

                return false;
            }
        }

        /**
         * The isShowing checks let start and finish callbacks fire repeatedly, as they do on
         * redirects, without showing the dialog twice or dismissing one that is not shown.
         */
        private void showpDialog() {
            if (!pDialog.isShowing())
                pDialog.show();
        }

        private void hidepDialog() {
            if (pDialog.isShowing())
                pDialog.dismiss();
        }

    }
