/*
 * Wraps a failed transaction's response text in a PayumoneyError, or none when the text is null,
 * and parcels only that text, rebuilding the wrapper on read.
 */
package com.payumoney.sdkui.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the PayUmoney SDK's error result (the SDK is a billing service and is not served by
 * any registry).
 */
public class ResultModel implements Parcelable {
    private final PayumoneyError error;

    public ResultModel(String errorResponse) {
        error = errorResponse == null ? null : new PayumoneyError(errorResponse);
    }

    public PayumoneyError getError() {
        return error;
    }

    /** The failed transaction's response text. */
    public static class PayumoneyError {
        private final String transactionResponse;

        PayumoneyError(String transactionResponse) {
            this.transactionResponse = transactionResponse;
        }

        public String getTransactionResponse() {
            return transactionResponse;
        }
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
        public ResultModel createFromParcel(Parcel in) {
            return new ResultModel(in.readString());
        }

        @Override
        public ResultModel[] newArray(int size) {
            return new ResultModel[size];
        }
    };
}
