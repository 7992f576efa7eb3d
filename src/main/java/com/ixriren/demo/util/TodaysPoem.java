/*
 * Data holder for a dated poem with title, text, date string and id. The no-argument constructor
 * leaves every field null, and the four-argument one sets all four. Title and text have setters,
 * but poemDate and id have none, so after construction they change only through the full
 * constructor.
 */
package com.ixriren.demo.util;

/**
 * A poem for one date ("dd.MM.yy"), stored in the database under its id.
 */
public class TodaysPoem {

    private String titlePoem;
    private String poemString;
    private String poemDate;
    private String id;

    public TodaysPoem() {
    }

    public TodaysPoem(String titlePoem, String poemString, String poemDate, String id) {
        this.titlePoem = titlePoem;
        this.poemString = poemString;
        this.poemDate = poemDate;
        this.id = id;
    }

    public String getTitlePoem() {
        return titlePoem;
    }

    public void setTitlePoem(String titlePoem) {
        this.titlePoem = titlePoem;
    }

    public String getPoemString() {
        return poemString;
    }

    public void setPoemString(String poemString) {
        this.poemString = poemString;
    }

    public String getPoemDate() {
        return poemDate;
    }

    public String getId() {
        return id;
    }
}
