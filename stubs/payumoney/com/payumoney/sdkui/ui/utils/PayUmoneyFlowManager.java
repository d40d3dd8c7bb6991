package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;

/**
 * Stand-in for the PayUmoney SDK's payment flow (a billing service, not served by any registry).
 * The flow opens its screen for a result, and that screen answers unpaid: the payment is cancelled
 * and nothing is bought. Only a test's own call to {@link #answerNextFlowForTest} makes the next
 * flow answer with the transaction it gives.
 */
public class PayUmoneyFlowManager {
    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    private static TransactionResponse nextAnswer;

    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam, Activity activity,
                                          int style, boolean overrideResultScreen) {
        // This stub ignores the payment, style and result-screen arguments, unlike the SDK, which
        // shows its payment screens for them.
        activity.startActivityForResult(new Intent(activity, FlowActivity.class), REQUEST_CODE_PAYMENT);
    }

    /** For tests only: the next flow answers with this transaction instead of cancelling. */
    public static void answerNextFlowForTest(TransactionResponse response) {
        nextAnswer = response;
    }

    /** The flow's screen: it answers at once. */
    public static class FlowActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TransactionResponse answer = nextAnswer;
            nextAnswer = null;
            if (answer == null) {
                setResult(RESULT_CANCELED);
            } else {
                setResult(RESULT_OK, new Intent().putExtra(INTENT_EXTRA_TRANSACTION_RESPONSE, answer));
            }
            finish();
        }
    }
}
