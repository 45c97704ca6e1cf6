package com.appnext.core.ra.a;

import android.content.Context;
import android.os.Bundle;

import com.appnext.core.ra.services.RaService.ActionType;

/**
 * Factory for creating tasks - the creational pattern
 */
public final class RaTaskFactory {
    public static final String ACTION = "action";

    /**
     * Will create a Task by a given ActionType
     * @param context - Application Context
     * @param actionType - Action type for creating the task (factory)
     * @param jobBundle - the data send for the defined job, passed along to the task
     * @return a task for a given action type
     */
    public static BaseRaTask create(Context context, ActionType actionType, Bundle jobBundle) {
        // A null actionType makes the switch throw a NullPointerException rather than reach
        // default.
        switch (actionType) {
            case SendRA: {
                return new SendRaTask(context, jobBundle);
            }
            case StoreRa: {
                return new StoreRaTask(context, jobBundle);
            }
            case DownloadingConfig: {
                return new DownloadConfigTask(context, jobBundle);
            }
            // Any action type without a case here gives null, so callers must check the result
            // before calling execute.
            default: {
                return null;
            }
        }
    }
}
