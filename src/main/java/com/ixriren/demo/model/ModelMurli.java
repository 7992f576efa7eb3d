/*
 * Plain holder pairing a text with an int image value; they start as null and 0 until their
 * setters run.
 */
package com.ixriren.demo.model;

public class ModelMurli {

    private  String murli;
    private int imageMurli;

    public int getImageMurli() {
        return imageMurli;
    }

    public String getMurli() {
        return murli;
    }

    public void setImageMurli(int imageMurli) {
        this.imageMurli = imageMurli;
    }

    public void setMurli(String murli) {
        this.murli = murli;
    }
}
