// Stand-in for the PayUmoney payment SDK (billing): starts the payment screen.
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.payumoney.core.PayUmoneySDK;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.sdkui.ui.activities.PayUmoneyActivity;

public class PayUmoneyFlowManager {

    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    /**
     * The answer comes to the activity's onActivityResult with REQUEST_CODE_PAYMENT. The stand-in
     * screen shows nothing, so the style and the result-screen choice change nothing.
     */
    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam,
                                          Activity activity, int style, boolean overrideResultScreen) {
        PayUmoneySDK.init(activity.getApplicationContext(), paymentParam);
        activity.startActivityForResult(new Intent(activity, PayUmoneyActivity.class), REQUEST_CODE_PAYMENT);
    }
}
