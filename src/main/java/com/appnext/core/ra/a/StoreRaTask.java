// Stand-in for a piece of the Appnext SDK's RA (recent apps) module, which no registry here serves.
// Adds the values a StoreRa job carries (JSON array under "more_data") to those waiting to be sent.
package com.appnext.core.ra.a;

import android.content.Context;
import android.os.Bundle;

import com.appnext.core.ra.RaSettings;

import org.json.JSONArray;
import org.json.JSONException;

public class StoreRaTask extends BaseRaTask {

    public StoreRaTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void onExecute() {
        String moreData = getBundle().getString(MORE_DATA_KEY);
        // Without the extra there is nothing to store.
        if (moreData == null) {
            return;
        }
        try {
            RaSettings settings = RaSettings.getInstance(getContext());
            // Appends to what is already stored, e.g. stored ["a"] plus ["b","c"] gives
            // ["a","b","c"].
            JSONArray stored = new JSONArray(settings.getStoredValues());
            JSONArray values = new JSONArray(moreData);
            for (int i = 0; i < values.length(); i++) {
                stored.put(values.getString(i));
            }
            settings.setStoredValues(stored.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldRun() {
        return true;
    }
}
