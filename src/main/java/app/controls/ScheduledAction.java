/*
 * Pairs a FrameActionRunnable with start time, interval and repeat-count fields; the constructor
 * sets only the task.
 */
package app.controls;

public final class ScheduledAction {
    public final Runnable task;
    public long startTime;
    public long intervalMs;
    public int repeatCount;

    public ScheduledAction(FrameActionRunnable runnable) {
        this.task = runnable;
    }
}
