/*
 * Video category record; only the name has a getter, and the URL has none.
 */
package com.ixriren.demo.model;

public class VideoModelTitle {

    private String name;
    private String url;

    public String getName() {
        return name;
    }
}
