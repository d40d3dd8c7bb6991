/*
 * Each builder setter stores its value under one fixed key, and build() gives the PaymentParam a
 * copy of that map, so later setter calls leave built parameters unchanged. The merchant hash is
 * kept apart from the map.
 */
package com.payumoney.core;

import java.util.HashMap;

/**
 * Stand-in for the PayUmoney SDK's payment parameters (the SDK is a billing service and is not
 * served by any registry): the builder keeps each value under the key PaymentActivity reads back.
 */
public class PayUmoneySdkInitializer {

    /** One payment's parameters and the merchant hash the backend computed for them. */
    public static class PaymentParam {
        private final HashMap<String, String> params;
        private String merchantHash;

        PaymentParam(HashMap<String, String> params) {
            this.params = params;
        }

        public HashMap<String, String> getParams() {
            return params;
        }

        public void setMerchantHash(String hash) {
            merchantHash = hash;
        }

        public static class Builder {
            private final HashMap<String, String> params = new HashMap<>();

            private Builder put(String key, String value) {
                params.put(key, value);
                return this;
            }

            public Builder setAmount(String amount) { return put("amount", amount); }
            public Builder setTxnId(String txnId) { return put("txnid", txnId); }
            public Builder setPhone(String phone) { return put("phone", phone); }
            public Builder setProductName(String productName) { return put("productInfo", productName); }
            public Builder setFirstName(String firstName) { return put("firstName", firstName); }
            public Builder setEmail(String email) { return put("email", email); }
            public Builder setsUrl(String sUrl) { return put("surl", sUrl); }
            public Builder setfUrl(String fUrl) { return put("furl", fUrl); }
            public Builder setUdf1(String udf) { return put("udf1", udf); }
            public Builder setUdf2(String udf) { return put("udf2", udf); }
            public Builder setUdf3(String udf) { return put("udf3", udf); }
            public Builder setUdf4(String udf) { return put("udf4", udf); }
            public Builder setUdf5(String udf) { return put("udf5", udf); }
            public Builder setIsDebug(boolean debug) { return put("debug", String.valueOf(debug)); }
            public Builder setKey(String key) { return put("key", key); }
            public Builder setMerchantId(String merchantId) { return put("merchantId", merchantId); }

            public PaymentParam build() throws Exception {
                return new PaymentParam(new HashMap<>(params));
            }
        }
    }
}
