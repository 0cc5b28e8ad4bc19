/*
 * Plain record of five public fields, with no constructor or methods.
 */
package com.caltetix.photo.editor.model;

public class RemoteNotification {
    public String title;
    public String description;
    public String image_url;
    public String time;
    public boolean is_enabled;
}
