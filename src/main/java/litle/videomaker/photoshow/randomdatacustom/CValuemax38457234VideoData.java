/*
 * Serializable holder for one video's full path, date taken, duration, name and size, each read
 * and written through a plain getter and setter that does no checking, so nulls and any long value
 * pass through unchanged.
 */
package litle.videomaker.photoshow.randomdatacustom;

import java.io.Serializable;

/**
 * A common class which contains video details
 *
 */
public class CValuemax38457234VideoData implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes objects serialized under the
     * old value fail to deserialize with an InvalidClassException.
     */
    public static final long serialVersionUID = 1797860026700764929L;
    public String videoFullPath;
    public long dateTaken;
    public long videoDuration;
    public String videoName;
    /**
     * Size is kept as text, unlike the long duration and date, so the type implies no unit or
     * number format.
     */
    public String videoSize;

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long videoDateTaken) {
        this.dateTaken = videoDateTaken;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoFullPath() {
        return videoFullPath;
    }

    public void setVideoFullPath(String videoFullPath) {
        this.videoFullPath = videoFullPath;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
