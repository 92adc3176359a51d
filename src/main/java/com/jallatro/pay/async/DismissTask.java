package com.jallatro.pay.async;

import android.os.AsyncTask;

final class DismissTask extends AsyncTask {
	private TaskOwner owner;

	public DismissTask(TaskOwner owner) {
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object... values) {
		return defaultResult();
	}

	private static Integer defaultResult() {
		return 0;
	}

	@Override
	protected final void onPostExecute(Object result) {
		finishTask((Integer) result);
	}

	// Notifies the owner on the UI thread once the background step is done.
	private void finishTask(Integer result) {
		super.onPostExecute(result);
		owner.onTaskFinished();
	}
}
