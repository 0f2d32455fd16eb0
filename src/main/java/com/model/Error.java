package com.model;

/**
 * The error part of a failed reply: its description is what is shown to the user.
 */
public class Error {
    /**
     * Stays null until setDescription is called; nothing here gives it a default.
     */
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
