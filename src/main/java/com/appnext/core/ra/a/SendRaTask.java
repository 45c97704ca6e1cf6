// Stand-in for a piece of the Appnext SDK's RA (recent apps) module, which no registry here serves.
// Hands the waiting values on and clears them; the stand-in has no Appnext server, so it logs them.
package com.appnext.core.ra.a;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.appnext.core.ra.RaSettings;

public class SendRaTask extends BaseRaTask {

    public SendRaTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void onExecute() {
        RaSettings settings = RaSettings.getInstance(getContext());
        // The waiting values are only logged, prefixed with the current time in getDateFormat's
        // format.
        Log.d("SendRaTask", getDateFormat().format(new java.util.Date()) + " send " + settings.getStoredValues());
        // Reset to an empty JSON array, the same form getStoredValues returns by default.
        settings.setStoredValues("[]");
    }

    @Override
    public boolean shouldRun() {
        return true;
    }
}
