package app.video.text.model;

import java.io.Serializable;

/**
 * Position of a text item on one frame of its range.
 */
public class Keyframe implements Serializable {
    /**
     * Keyframe must stay serializable, because the serializable TextItem holds a list of them.
     */
    private float x;
    private float y;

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
}
