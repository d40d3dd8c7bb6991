package com.melvitix.rdmapp.model.thisDay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvitix.rdmapp.model.GreetingWishes.Sub_List;
import java.util.List;

/**
 * Reply of getThisDayImages: the success flag and the days, each with its images.
 */
public class This_day_List {
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Each day reuses Sub_List: its name, its id and its images under "category_list". Null when
     * "data" is absent.
     */
    @SerializedName("data")
    @Expose
    private List<Sub_List> data;

    public Integer getSuccess() {
        return success;
    }

    public List<Sub_List> getData() {
        return data;
    }
}
