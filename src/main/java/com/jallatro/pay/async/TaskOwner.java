package com.jallatro.pay.async;

/**
 * Owner of a DismissTask: startDismissTask() runs it, and onTaskFinished() is then called on the
 * UI thread.
 */
public abstract class TaskOwner {

	public abstract void onTaskFinished();

	protected final void startDismissTask() {
		new DismissTask(this).execute();
	}
}
