/*
 * Holds one sticker's id, a boolean flag, and two image URL strings: one for the small preview and
 * one for the full picture. The fields are public, so the accessors are only one way to reach
 * them.
 */
package com.editorlib.filter;

/**
 * One sticker of a category; thumbnail and full image are image URLs.
 */
public class ArrayListStickerItem {
    /**
     * ID has a setter but no getter, so readers use the public field directly.
     */
    public String ID;
    public boolean type;
    public String drawableThumb;
    public String drawableOriginal;

    public void setID(String ID) {
        this.ID = ID;
    }

    public boolean getType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public String getDrawableThumb() {
        return drawableThumb;
    }

    public void setDrawableThumb(String drawableThumb) {
        this.drawableThumb = drawableThumb;
    }

    public String getDrawableOriginal() {
        return drawableOriginal;
    }

    public void setDrawableOriginal(String drawableOriginal) {
        this.drawableOriginal = drawableOriginal;
    }
}
