/*
 * A plain mutable holder with no Gson annotations, so each field is null until its setter is
 * called, and each getter returns the last value set. One type carries two kinds of account, page
 * fields with a page token and OAuth token and secret fields, with type and name beside them.
 * Which fields are filled depends on the code that builds the object.
 */
package com.melvitix.rdmapp.model;


/**
 * One connected social page (or Twitter account), filled by hand from the page JSON.
 */
public class Social_Media_Page {
    private String page_id;
    private String page_name;
    private String page_image_url;
    private String page_token;
    /**
     * type is a free string; no set of allowed values is checked here.
     */
    private String type;
    private String name;
    private String oauth_token;
    private String oauth_token_secret;
    private String page_user_name;

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getPage_image_url() {
        return page_image_url;
    }

    public void setPage_image_url(String page_image_url) {
        this.page_image_url = page_image_url;
    }

    public String getPage_token() {
        return page_token;
    }

    public void setPage_token(String page_token) {
        this.page_token = page_token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOauth_token() {
        return oauth_token;
    }

    public void setOauth_token(String oauth_token) {
        this.oauth_token = oauth_token;
    }

    public String getOauth_token_secret() {
        return oauth_token_secret;
    }

    public void setOauth_token_secret(String oauth_token_secret) {
        this.oauth_token_secret = oauth_token_secret;
    }

    public void setPage_user_name(String page_user_name) {
        this.page_user_name = page_user_name;
    }
}
