/*
 * Wraps one JSON response mapped by Gson annotations: a numeric success flag, a message text, and
 * a list of Sub_List entries taken from the data key.
 */
package com.melvitix.rdmapp.model.GreetingWishes;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListItem {
 @Expose
 @SerializedName("success")
 private int success;
 @Expose
 @SerializedName("message")
 private String message;
 @Expose
 @SerializedName("data")
 private List<Sub_List> data = null;


 public int getSuccess() {
  // Each read of success also writes its value to the debug log under the tag ksjkk.
  Log.d("ksjkk",""+success);
  return success;
 }

 public void setSuccess(int success) {
  this.success = success;
 }

 public String getMessage() {
  return message;
 }

 public void setMessage(String message) {
  this.message = message;
 }

 public List<Sub_List> getData() {
  return data;
 }

 public void setData(List<Sub_List> data) {
  this.data = data;
 }
}
