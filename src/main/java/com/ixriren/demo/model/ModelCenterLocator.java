package com.ixriren.demo.model;

/**
 * One country of assets/country.json: {"id": "...", "label": "..."}. The spinner shows toString(),
 * which is the label.
 */
public class ModelCenterLocator {

    private String id;
    private String label;

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return label;
    }
}
