/*
 * Holds one found status file for the status grid, where only the path is read back.
 */
package com.dalrilia.model;

/**
 * A status file found in a folder: its path and its name without the extension.
 */
public class ModelStatus {
    private String full_path;
    private String title;
    /**
     * type and selected are stored by the constructor, but only the path has a getter.
     */
    private int type;
    private boolean selected;

    public ModelStatus(String full_path, String title, int type, boolean selected) {
        this.full_path = full_path;
        this.title = title;
        this.type = type;
        this.selected = selected;
    }

    public String getFull_path() { return full_path; }
}
