/*
 * Adapts an Android ResultReceiver to a plain callback: each result delivered through the given
 * Handler is passed on unchanged to the ResultCallback set beforehand.
 */
package litle.videomaker.photoshow.serviceapplication;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class MyResultReceiver extends ResultReceiver {

    public ResultCallback callback;

    public MyResultReceiver(Handler handler) {
        super(handler);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // setCallback must run before any result arrives, or this call throws
        // NullPointerException.
        this.callback.onResult(resultCode, resultData);
    }

    public interface ResultCallback {
        void onResult(int resultCode, Bundle resultData);
    }
}
