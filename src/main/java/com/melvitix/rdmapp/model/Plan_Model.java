/*
 * A plain mutable holder with no Gson annotations. Every field starts null and is set only through
 * its setter, and each getter returns the last value set. All four values, amount and time
 * included, are strings, so any arithmetic or formatting falls to whoever reads them.
 */
package com.melvitix.rdmapp.model;


/**
 * One plan of the plan catalogue, filled by hand from the plan JSON.
 */
public class Plan_Model {
    private String planName;
    private String planAmount;
    private String planTime;
    private String plan_detail;

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanAmount() {
        return planAmount;
    }

    public void setPlanAmount(String planAmount) {
        this.planAmount = planAmount;
    }

    public String getPlanTime() {
        return planTime;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public String getPlan_detail() {
        return plan_detail;
    }

    public void setPlan_detail(String plan_detail) {
        this.plan_detail = plan_detail;
    }
}
