/*
 * Holds an image identifier and an image URL as two mutable strings, read and written through
 * paired getters and setters; both start as null.
 */
package com.melvitix.rdmapp.model.Cover;

public class Cover_Model {

    private  String image_id;
    private  String imgURL;

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }





}
