package com.payumoney.core;

/**
 * Stand-in for the PayUmoney SDK's settings (the SDK is a billing service and is not served by any
 * registry). It keeps what PaymentActivity sets.
 */
public class PayUmoneyConfig {
    private static final PayUmoneyConfig INSTANCE = new PayUmoneyConfig();
    /**
     * Only stored in this stub and never read; the SDK applies both to its payment screen.
     */
    private String payUmoneyActivityTitle;
    private boolean exitConfirmationDisabled;

    public static PayUmoneyConfig getInstance() {
        return INSTANCE;
    }

    public void setPayUmoneyActivityTitle(String title) {
        payUmoneyActivityTitle = title;
    }

    public void disableExitConfirmation(boolean disable) {
        exitConfirmationDisabled = disable;
    }
}
