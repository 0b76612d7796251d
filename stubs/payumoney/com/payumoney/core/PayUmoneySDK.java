// Stand-in for the PayUmoney payment SDK (billing): holds the payment that the next payment
// screen is about.
package com.payumoney.core;

import android.content.Context;

public class PayUmoneySDK {

    private static PayUmoneySdkInitializer.PaymentParam paymentParam;

    public static void init(Context context, PayUmoneySdkInitializer.PaymentParam param) {
        paymentParam = param;
    }

    public static PayUmoneySdkInitializer.PaymentParam getPaymentParam() {
        return paymentParam;
    }
}
