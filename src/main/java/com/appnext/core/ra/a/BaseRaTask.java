package com.appnext.core.ra.a;

import android.content.Context;
import android.os.Bundle;

import com.appnext.core.ra.RaSettings;

import java.text.SimpleDateFormat;

/**
 * Base for work units built by RaTaskFactory. A subclass supplies the work in onExecute and
 * whether it depends on RA being enabled through shouldRun.
 */
public abstract class BaseRaTask {

    public static SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public final static String MORE_DATA_KEY = "more_data";
    public final static String DATE_FORMAT = "dd/MM/yyyy";
    /**
     * A single formatter shared by every task and reached through getDateFormat. Its pattern puts
     * a two-digit day, then a two-digit month, then a four-digit year.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
    /**
     * This is the data send by the caller.
     */
    public Bundle bundle;
    /**
     * The application context.
     */
    public Context mContext;

    /**
     * Main constructor
     * @param context
     * @param bundle
     */
    public BaseRaTask(Context context, Bundle bundle) {
        this.mContext = context;
        this.bundle = bundle;
    }

    /**
     * Interface for children to implement the execute action
     */
    public abstract void onExecute();

    /**
     * Override this method to decide when to run.
     * The task is one of two possible types of tasks
     * - One that runs whether RA is enabled or disabled (returns false)
     * - One that should only run when RA is enabled (returns true).
     * @return true if the task should only run when RA is enabled
     */
    public abstract boolean shouldRun();

    /**
     * The getter for the bundle
     * @return the bundle
     */
    public final Bundle getBundle() {
        return bundle;
    }

    public final Context getContext() {
        return mContext;
    }

    /**
     * onExecute is skipped only when shouldRun is true and RaSettings reports RA as disabled.
     * shouldRun may be called twice, so it should give the same answer each time.
     */
    public final void execute() {
        //runs always when shouldRun() is false, otherwise only if ra is enabled
        if (!shouldRun() || ((shouldRun()) && (RaSettings.getInstance(mContext).isEnabled())))
            onExecute();
    }
}
