/*
 * Carries one subscription as Gson reads it and lets it travel inside an Intent or Bundle as a
 * Parcelable. writeToParcel writes the six strings in a fixed order, and the Parcel constructor
 * reads them back in that same order. After parsing or unparcelling the values do not change,
 * since only getters are offered.
 */
package com.melvitix.rdmapp.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subscription of the user as subscription-list returns it; Parcelable so that Profile
 * can hand the whole list to Plan_History.
 */
public class SubscriptionInfo implements Parcelable {
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("subscription_type")
    @Expose
    private String subscriptionType;
    @SerializedName("subscription_plan")
    @Expose
    private String subscriptionPlan;
    @SerializedName("net_amount")
    @Expose
    private String netAmount;
    @SerializedName("paymentrecieve_date")
    @Expose
    private String paymentrecieveDate;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public String getSubscriptionPlan() {
        return subscriptionPlan;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public String getPaymentrecieveDate() {
        return paymentrecieveDate;
    }

    /**
     * The reads must match writeToParcel field for field and in order, because a Parcel holds no
     * field names; a new field must go into both at the same position.
     */
    protected SubscriptionInfo(Parcel in) {
        startDate = in.readString();
        endDate = in.readString();
        subscriptionType = in.readString();
        subscriptionPlan = in.readString();
        netAmount = in.readString();
        paymentrecieveDate = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR through reflection to rebuild single objects
     * and arrays, so it must stay public static final.
     */
    public static final Creator<SubscriptionInfo> CREATOR = new Creator<SubscriptionInfo>() {
        @Override
        public SubscriptionInfo createFromParcel(Parcel in) {
            return new SubscriptionInfo(in);
        }

        @Override
        public SubscriptionInfo[] newArray(int size) {
            return new SubscriptionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a field the reply left out comes back as null on the other
        // side.
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(subscriptionType);
        dest.writeString(subscriptionPlan);
        dest.writeString(netAmount);
        dest.writeString(paymentrecieveDate);
    }

}
