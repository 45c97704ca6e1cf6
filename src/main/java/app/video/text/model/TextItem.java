/*
 * A serializable bag of fields, read and written through getters and setters with no checks
 * between them. The getters return the lists themselves, not copies, so a caller changing a
 * returned list changes the item.
 */
package app.video.text.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A text shown on a range of video frames, with its look and the per-frame lists an animation
 * theme fills (empty lists mean the plain look on every frame).
 */
public class TextItem implements Serializable {
    /**
     * Starts empty rather than null, so a new item has text to store before any is set.
     */
    private String text = "";
    private int startFrame = 0;
    /**
     * By default the item covers frame 0 to frame 30.
     */
    private int endFrame = 30;
    /**
     * x and y are floats; the project loader reads them as doubles from JSON and casts them back.
     */
    private float x = 50f;
    private float y = 100f;
    private int textSize = 60;
    /**
     * Colors are packed ARGB ints, as Android uses them, with 0xFF in the top byte meaning fully
     * opaque.
     */
    private int textColor = 0xFFFF5722;
    private int shadowColor = 0xFF000000;
    private float shadowRadius = 2f;
    private float shadowDx = 2f;
    private float shadowDy = 2f;
    /**
     * Null when no font file is set. The project loader also leaves it null when the stored value
     * is missing or a JSON null.
     */
    private String fontPath;
    /**
     * theme and style are plain ints defaulting to 0; nothing here limits their range.
     */
    private int theme = 0;
    private int style = 0;
    /**
     * These start as empty lists, so callers can iterate them before a theme fills them. The
     * setters store whatever they are given, including null.
     */
    private ArrayList<Keyframe> keyframes = new ArrayList<Keyframe>();
    private ArrayList<Integer> scaleList = new ArrayList<Integer>();
    private ArrayList<Integer> colorList = new ArrayList<Integer>();
    private ArrayList<Integer> shadowColorList = new ArrayList<Integer>();

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStartFrame() {
        return startFrame;
    }

    public void setStartFrame(int startFrame) {
        this.startFrame = startFrame;
    }

    public int getEndFrame() {
        return endFrame;
    }

    public void setEndFrame(int endFrame) {
        this.endFrame = endFrame;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public ArrayList<Keyframe> getKeyframes() {
        return keyframes;
    }

    public void setKeyframes(ArrayList<Keyframe> keyframes) {
        this.keyframes = keyframes;
    }

    public ArrayList<Integer> getScaleList() {
        return scaleList;
    }

    public void setScaleList(ArrayList<Integer> scaleList) {
        this.scaleList = scaleList;
    }

    public ArrayList<Integer> getColorList() {
        return colorList;
    }

    public void setColorList(ArrayList<Integer> colorList) {
        this.colorList = colorList;
    }

    public ArrayList<Integer> getShadowColorList() {
        return shadowColorList;
    }

    public void setShadowColorList(ArrayList<Integer> shadowColorList) {
        this.shadowColorList = shadowColorList;
    }
}
