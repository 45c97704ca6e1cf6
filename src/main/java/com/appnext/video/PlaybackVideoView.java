/*
 * Extends VideoView so that each start or pause call on it, after the base class has acted, also
 * notifies an optional PlaybackListener set through setListener.
 */
package com.appnext.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public final class PlaybackVideoView extends VideoView {

    public PlaybackVideoView(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public PlaybackVideoView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public PlaybackVideoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaybackVideoView(final Context context) {
        super(context);
    }

    /**
     * Null until setListener is called; start and pause skip the callback while it is null, and
     * passing null to setListener stops notifications.
     */
    public PlaybackListener listener;

    public interface PlaybackListener {
        void onPlay();
        void onPause();
    }

    /**
     * There is a single listener slot, so a second call replaces the first listener.
     */
    public final void setListener(final PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public final void pause() {
        super.pause();
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public final void start() {
        super.start();
        if (listener != null) {
            listener.onPlay();
        }
    }

}
