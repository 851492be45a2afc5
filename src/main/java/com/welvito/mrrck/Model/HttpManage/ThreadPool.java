/*
 * One process-wide holder of a TaskQueue, created with the argument 4, through which Request
 * queues its SendRequest tasks; showDown asks that queue to stop all its threads.
 */
package com.welvito.mrrck.Model.HttpManage;

import com.welvito.mrrck.Model.HttpManage.service.threadpool.TaskObject;
import com.welvito.mrrck.Model.HttpManage.service.threadpool.TaskQueue;
import com.welvito.mrrck.Model.Utils.LogX;

public class ThreadPool {

	private static final String TAG = "ThreadPool";

	private static ThreadPool threadPool;

	private static final int MAXCOUNT = 4;

	private TaskQueue taskQueue;

	private ThreadPool() {
		taskQueue = new TaskQueue(4);
	}

	/**
	 * Lazily creates the one instance, taking the class lock on every call.
	 */
	public static ThreadPool getInstance() {
		synchronized (ThreadPool.class) {
			if (threadPool == null) {
				threadPool = new ThreadPool();
			}
		}
		return threadPool;
	}

	/**
	 * The queue is set in the constructor, so the else branch only logs.
	 */
	public void addTask(TaskObject task) {
		if (taskQueue != null) {
			taskQueue.addTask(task);
		} else {
			LogX.e(TAG, "task is null");
		}
	}

	public void showDown() {
		if (taskQueue != null) {
			taskQueue.terminateAllThread();
		} else {
			LogX.e(TAG, "task is null");
		}

	}
}
