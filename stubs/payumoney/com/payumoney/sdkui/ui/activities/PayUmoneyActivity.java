// Stand-in for the PayUmoney payment SDK (billing): the payment screen. There is no payment
// service here, so it takes no payment: it finishes at once with RESULT_OK and a FAILED
// TransactionResponse for the payment given to PayUmoneySDK.init.
package com.payumoney.sdkui.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payumoney.core.PayUmoneySDK;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PayUmoneyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayUmoneySdkInitializer.PaymentParam paymentParam = PayUmoneySDK.getPaymentParam();
        Map<String, Object> result = new HashMap<>();
        result.put("txnid", paymentParam == null ? null : paymentParam.getParams().get("txnid"));
        result.put("status", "failure");
        result.put("field9", "No payment service is available, nothing was paid");
        String payuResponse = new JSONObject(Collections.singletonMap("result", new JSONObject(result))).toString();

        TransactionResponse response = new TransactionResponse(
                TransactionResponse.TransactionStatus.FAILED, payuResponse);
        setResult(RESULT_OK, new Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE, response));
        finish();
    }
}
