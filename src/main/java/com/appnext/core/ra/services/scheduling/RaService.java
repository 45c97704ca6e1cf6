/*
 * Builds scheduled task records for a fixed set of action types and hands them to a subclass,
 * which supplies queueing, the running-state check and dispatch through the four abstract methods.
 * Each record's Bundle holds the action type's ordinal under "action", while running checks and
 * dispatch identify actions by enum name. Storing values first asks whether a config download is
 * running and, if not, queues a download record ahead of the store record in one enqueueAll call.
 */
package com.appnext.core.ra.services.scheduling;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.appnext.core.ra.b.TaskRecord;
import com.appnext.core.ra.services.RaServiceTypes;

/**
 * Base class that schedules RA tasks.
 */
public abstract class RaService {

    public Context mContext;

    public RaService(Context context) {
        mContext = context;
    }

    public abstract void enqueue(TaskRecord taskRecord);

    public abstract void enqueueAll(List<TaskRecord> taskRecords);

    public abstract boolean isActionRunning(String actionType);

    public abstract void dispatchAction(String actionType);

    /**
     * The ordinal follows declaration order in ActionType, so reordering or inserting constants
     * changes the value saved in bundles built earlier.
     */
    public static Bundle createBundle(RaServiceTypes.ActionType actionType) {
        Bundle bundle = new Bundle();
        bundle.putInt("action", actionType.ordinal());
        return bundle;
    }

    /**
     * Dispatches the SendRA action.
     */
    public final void sendRa() {
        dispatchAction(RaServiceTypes.ActionType.SendRA.name());
    }

    public final boolean isDownloadingConfig() {
        return isActionRunning(RaServiceTypes.ActionType.DownloadingConfig.name());
    }

    /**
     * Schedules a repeating SendRA task with a 120000 interval.
     */
    public final void scheduleSendRa(final long seconds) {
        RaServiceTypes.ActionType actionType = RaServiceTypes.ActionType.SendRA;

        // The caller's value goes in the slot where scheduleDownloadingConfig passes its own
        // argument, beside a fixed 120000L and a true flag; the id is the enum constant's
        // hashCode, so repeated calls within one process build records with the same id.
        TaskRecord sendRaRecord = new TaskRecord(
                actionType,
                actionType.hashCode(),
                createBundle(actionType),
                seconds,
                120000L,
                true
        );

        enqueue(sendRaRecord);
    }

    /**
     * Schedules a repeating DownloadingConfig task.
     */
    public final void scheduleDownloadingConfig(final long millis) {
        RaServiceTypes.ActionType actionType = RaServiceTypes.ActionType.DownloadingConfig;
        Bundle actionBundle = createBundle(actionType);

        // The same argument fills both time slots of the record.
        TaskRecord downloadRecord = new TaskRecord(
                actionType,
                actionType.hashCode(),
                actionBundle,
                millis,
                millis,
                true
        );

        enqueue(downloadRecord);
    }

    /**
     * Schedules a StoreRa task carrying the given values.
     */
    public final void scheduleStoreRa(ArrayList<String> values) {
        RaServiceTypes.ActionType actionType = RaServiceTypes.ActionType.StoreRa;
        Bundle actionBundle = createBundle(actionType);
        // A null or empty list leaves the bundle without a "more_data" key.
        if (values != null && !values.isEmpty()) {
            JSONArray jArray = new JSONArray();
            for (String value : values) {
                jArray.put(value);
            }
            actionBundle.putString("more_data", jArray.toString());
        }

        // currentTimeMillis is positive, so the offset is 0 to 6; for a millis value of 1003, 1003
        // % 7 = 2 and the id is the StoreRa hash plus 2, so store records made at different
        // moments can get differing ids.
        int offset = (int) (System.currentTimeMillis() % 7);
        TaskRecord storeRecord = new TaskRecord(
                actionType,
                actionType.hashCode() + offset,
                actionBundle,
                0,
                0,
                false
        );

        if (isDownloadingConfig()) {
            enqueue(storeRecord);
        } else {
            // config download not pending yet: enqueue it ahead of the store task.
            RaServiceTypes.ActionType actionTypeDownload = RaServiceTypes.ActionType.DownloadingConfig;

            Bundle actionBundleDownload = createBundle(actionTypeDownload);
            // Unlike scheduleDownloadingConfig, this record passes zeros and a false flag.
            TaskRecord downloadRecord = new TaskRecord(
                    actionTypeDownload,
                    actionTypeDownload.hashCode(),
                    actionBundleDownload,
                    0,
                    0,
                    false
            );

            ArrayList<TaskRecord> records = new ArrayList<>();
            records.add(downloadRecord);
            records.add(storeRecord);
            enqueueAll(records);
        }
    }

    public final Context getContext() {
        return mContext;
    }
}
