/*
 * Holds one scheduled post as Gson parses it. It is keyed by schedule_id and carries the page's
 * name and picture URL, the social media type, the text, the date and time, the edit type and the
 * image URL. Every field except socialMediaType has a setter, so a screen can change an entry in
 * place.
 */
package com.melvitix.rdmapp.model.SchedualeData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One scheduled post as schedulePostList returns it.
 */
public class ScheduleInfo {
    /**
     * Integer, so it is null when the reply leaves the key out, and unboxing it to int would then
     * throw.
     */
    @SerializedName("schedule_id")
    @Expose
    private Integer scheduleId;
    @SerializedName("page_name")
    @Expose
    private String pageName;
    @SerializedName("page_image_url")
    @Expose
    private String page_image_url;
    /**
     * Kept as a number while the page fields beside it are strings; it has no setter.
     */
    @SerializedName("social_media_type")
    @Expose
    private Integer socialMediaType;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Date and time arrive as one string and are stored as received, so their format is whatever
     * the server sends.
     */
    @SerializedName("date_time")
    @Expose
    private String dateTime;
    @SerializedName("edit_type")
    @Expose
    private String editType;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public Integer getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Integer scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPage_image_url() {
        return page_image_url;
    }

    public void setPage_image_url(String page_image_url) {
        this.page_image_url = page_image_url;
    }

    public Integer getSocialMediaType() {
        return socialMediaType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getEditType() {
        return editType;
    }

    public void setEditType(String editType) {
        this.editType = editType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
