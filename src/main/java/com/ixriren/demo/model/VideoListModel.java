/*
 * Read-only pair of a video title and its URL; no method here assigns either field.
 */
package com.ixriren.demo.model;

public class VideoListModel {

    private String url;
    private String title;

    public String getTitle() {
        return title;
    }
    public String getUrl() {
        return url;
    }


}
