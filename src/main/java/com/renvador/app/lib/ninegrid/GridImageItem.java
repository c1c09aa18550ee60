/*
 * A value holder set once by its constructor: an image URL plus a width and height, of which
 * getUrl returns the URL.
 */
package com.renvador.app.lib.ninegrid;

/**
 * One image of a NineGridlayoutOther: its URL and the size it is requested at.
 */
public class GridImageItem {
    private String url;
    private int width;
    private int height;

    public GridImageItem(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }
}
