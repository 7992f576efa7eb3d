package com.ixriren.demo.model;

/**
 * A quote as stored in the database: its text (title) and an optional description.
 */
public class QuotesModelTitle {

    private String title;
    private String description;

    public QuotesModelTitle() {
    }

    public QuotesModelTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
