package com.obvovik.plane.util;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.TimerTask;

/**
 * A TimerTask whose period can be changed while it is scheduled. The Timer reads the task's
 * private period field after every run, so the new period applies from the next run on.
 */
public abstract class ReschedulableTimerTask extends TimerTask {

    public ReschedulableTimerTask() {
    }

    /**
     * Keeps the sign the Timer uses: negative for schedule (fixed delay), positive for
     * scheduleAtFixedRate. Ignored for a task that is not repeating.
     */
    public void setPeriod(long period) {
        try {
            // If TimerTask has no such private fields, this throws and the period stays as it was.
            Field lockField = TimerTask.class.getDeclaredField("lock");
            Field periodField = TimerTask.class.getDeclaredField("period");
            lockField.setAccessible(true);
            periodField.setAccessible(true);
            // The Timer thread reads and updates period under this lock, so the write cannot race
            // a run.
            synchronized (lockField.get(this)) {
                long old = periodField.getLong(this);
                // A period of 0 marks a one-shot task. It is left alone so that it doesn't start
                // repeating.
                if (old != 0) {
                    periodField.setLong(this, old < 0 ? -period : period);
                }
            }
        } catch (Exception e) {
            Log.e("ReschedulableTimerTask", "setPeriod failed", e);
        }
    }
}
