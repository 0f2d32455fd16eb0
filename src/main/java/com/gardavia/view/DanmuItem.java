package com.gardavia.view;

/**
 * One bullet comment: its text, colour, text size in pixels and speed in pixels per frame.
 */
public class DanmuItem {
    public String text;
    public int color;
    public float size;
    public int speed;
}
