/*
 * Callback contract for an incoming one-time code or a timed-out wait.
 */
package com.melvitix.rdmapp.utils;

public interface OtpReceivedInterface {
    void onOtpReceived(String otp);

    void onOtpTimeout();
}
