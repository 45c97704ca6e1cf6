package com.appnext.core.ra.b;

import android.os.Bundle;

import com.appnext.core.ra.services.RaService.ActionType;

/**
 * Task record will hold the data of each job
 * */

public final class TaskRecord {
    /**
     * Action type of that task
     * */
    public ActionType action;
    /**
     * The sequence of that task(order of the tasks in the job
     * */
    public int sequence;
    /**
     * Start time of that task.
     * */
    public long startTime;
    /**
     * End time of that task.
     * */
    public long endTime;
    /**
     * Param indicates if that task finished execution or not
     * */
    public boolean finished;

    /**
     * The same Bundle object passed to the constructor is returned here, so changes made through
     * this getter also change the record.
     */
    public final Bundle getBundle() {
        return bundle;
    }

    public Bundle bundle;

    /**
     * Constructor for the TaskRecord class
     * @param action            Action type
     * @param sequence          Sequence
     * @param bundle            Data of the task
     * @param startTime         Start time
     * @param endTime           End time
     * @param finished          Param indicating if the task has finished running
     */
    public TaskRecord(ActionType action, int sequence, Bundle bundle, long startTime, long endTime, boolean finished) {
        // No argument is validated. A null action or bundle and an endTime earlier than startTime
        // are all stored as given.
        this.action = action;
        // The sequence places this task within its job; nothing here enforces that values are
        // unique.
        this.sequence = sequence;
        this.bundle = bundle;
        this.startTime = startTime;
        this.endTime = endTime;
        this.finished = finished;
    }

    /**
     * Getter for action type
     * @return action type
     */
    public final ActionType getAction() {
        return action;
    }

    /**
     * Getter for the sequence
     * @return sequence
     */
    public final int getSequence() {
        return sequence;
    }

    /**
     * Getter for start time
     * @return start time
     */
    public final long getStartTime() {
        return startTime;
    }

    /**
     * Getter for end time
     * @return end time
     */
    public final long getEndTime() {
        return endTime;
    }

    /**
     * Getter for the finished param - did this task run before
     * @return if this task run
     */
    public final boolean isFinished() {
        return finished;
    }
}
