// Stand-in for a piece of the Appnext SDK's RA (recent apps) module, which no registry here serves.
// Sets the RA switch from the config; the stand-in has no Appnext config server, so RA stays off.
package com.appnext.core.ra.a;

import android.content.Context;
import android.os.Bundle;

import com.appnext.core.ra.RaSettings;

public class DownloadConfigTask extends BaseRaTask {

    public DownloadConfigTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void onExecute() {
        // Always turns RA off whatever the bundle holds; nothing is fetched.
        RaSettings.getInstance(getContext()).setEnabled(false);
    }

    @Override
    public boolean shouldRun() {
        return false;
    }
}
