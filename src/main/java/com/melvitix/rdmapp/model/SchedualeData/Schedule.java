/*
 * Gson reads the success key into the field named sucess, so getSucess is the way to the flag.
 * schedule_info becomes a list of ScheduleInfo and stays null when the key is missing.
 */
package com.melvitix.rdmapp.model.SchedualeData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Reply of schedulePostList: the success flag and the scheduled posts.
 */
public class Schedule {
    @SerializedName("success")
    @Expose
    private Integer sucess;
    @SerializedName("schedule_info")
    @Expose
    private ArrayList<ScheduleInfo> scheduleInfo;

    public Integer getSucess() {
        return sucess;
    }

    public ArrayList<ScheduleInfo> getScheduleInfo() {
        return scheduleInfo;
    }
}
