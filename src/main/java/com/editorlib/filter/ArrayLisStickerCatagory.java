package com.editorlib.filter;

/**
 * One sticker category of the editor's sticker panel; its thumbnail is a drawable resource id.
 */
public class ArrayLisStickerCatagory {
    public String ID;
    public boolean type;
    /**
     * Integer rather than int, so it stays null until setDrawableThumb is called; unboxing it
     * before then throws.
     */
    public Integer drawableThumb;

    public void setID(String ID) {
        this.ID = ID;
    }

    public boolean getType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public Integer getDrawableThumb() {
        return drawableThumb;
    }

    public void setDrawableThumb(Integer drawableThumb) {
        this.drawableThumb = drawableThumb;
    }
}
