/*
 * Plain holder of a text value and an int image value.
 */
package com.ixriren.demo.model;

public class User {

    /**
     * Starts as "Title" rather than null, so getKatha returns that until setKatha runs.
     */
    private String katha="Title";
    private int image;

    public int getImage() {
        return image;
    }

    public String getKatha() {
        return katha;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setKatha(String katha) {
        this.katha = katha;
    }
}
