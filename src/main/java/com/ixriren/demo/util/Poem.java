package com.ixriren.demo.util;

/**
 * A poem as stored in the database.
 */
public class Poem {

    private String titlePoem;
    private String poemString;

    public Poem() {
    }

    public String getTitlePoem() {
        return titlePoem;
    }

    public String getPoemString() {
        return poemString;
    }
}
