// Stand-in for the PayUmoney payment SDK (billing): an error answer of the payment screen. The
// stand-in's payment screen answers with a TransactionResponse instead, so it makes none.
package com.payumoney.sdkui.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels only the error's transaction response string, so a ResultModel with a null error, or an
 * error whose response is null, comes back from the parcel with a null error.
 */
public class ResultModel implements Parcelable {

    private final PaymentError error;

    public ResultModel(PaymentError error) {
        this.error = error;
    }

    public PaymentError getError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(error == null ? null : error.getTransactionResponse());
    }

    public static final Creator<ResultModel> CREATOR = new Creator<ResultModel>() {
        @Override
        public ResultModel createFromParcel(Parcel source) {
            String transactionResponse = source.readString();
            return new ResultModel(transactionResponse == null ? null : new PaymentError(transactionResponse));
        }

        @Override
        public ResultModel[] newArray(int size) {
            return new ResultModel[size];
        }
    };

    public static class PaymentError {

        private final String transactionResponse;

        public PaymentError(String transactionResponse) {
            this.transactionResponse = transactionResponse;
        }

        public String getTransactionResponse() {
            return transactionResponse;
        }
    }
}
