/*
 * Plain holder for one list item's label, drawable resource, color string and an int field named
 * uri.
 */
package com.selnotra.funnyvideomaker;

public class DataModel {

    public String text;
    public int drawable,uri;
    public String color;

    public DataModel(String text, int drawable, String color, int uri) {
        this.text = text;
        this.drawable = drawable;
        this.color=color;
        this.uri=uri;
    }
}
