/*
 * Gson fills the reply and builds a nested Video for each entry of data. success and the list have
 * getters, while message does not. A missing data key makes getData return null, not an empty
 * list.
 */
package com.melvitix.rdmapp.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of getVideos: the success flag and the videos.
 */
public class Model_Video {
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Video is a static nested class, so Gson can create each element without an enclosing
     * Model_Video instance.
     */
    @SerializedName("data")
    @Expose
    private List<Video> data;

    public Integer getSuccess() {
        return success;
    }

    public List<Video> getData() {
        return data;
    }

    /** One video: its title and URL. */
    public static class Video {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("video_url")
        @Expose
        private String videoUrl;

        public String getTitle() {
            return title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
