/*
 * TimerTask that, when fired, terminates a waiting or running task through its TaskQueue and
 * reports the matching timeout code to the TaskObject; other states, or a missing queue or handle,
 * are ignored.
 */
package com.welvito.mrrck.Model.HttpManage.service.threadpool;

import java.util.TimerTask;

/**
 * 超时处理任务（TimerTask）
 */
public class TimeoutTask extends TimerTask {

	// 任务队列
	private TaskQueue taskQueue = null;
	// 任务代理句柄
	private TaskHandleImpl taskHandle = null;

	protected TimeoutTask(TaskQueue taskQueue, TaskHandleImpl taskHandle) {
		this.taskQueue = taskQueue;
		this.taskHandle = taskHandle;
	}

	/**
	 * 任务超时处理方法，
	 * 终止任务
	 */
	public void run() {
		// 检查参数是否正确
		if (taskHandle == null || taskQueue == null) {
			return;
		}
		// 检测任务当前状态，只有当任务正在运行和正在等待状态时，才需要删除相关对象。
		switch (taskHandle.getState()) {
		case TaskHandle.TASK_STATE_WAITING:
			taskQueue.terminateTaskRunning(taskHandle.getTaskThread(),
					taskHandle);
			taskHandle.getTaskObject().onTaskResponse(
					TaskObject.RESPONSE_TIMEOUT_ONRUN);
			break;
		// RESPONSE_TIMEOUT_RUNNING tells the task it ran too long, unlike RESPONSE_TIMEOUT_ONRUN
		// for the waiting case.
		case TaskHandle.TASK_STATE_RUNNING:
			taskQueue.terminateTaskRunning(taskHandle.getTaskThread(),
					taskHandle);
			taskHandle.getTaskObject().onTaskResponse(
					TaskObject.RESPONSE_TIMEOUT_RUNNING);
			break;
		default:
			break;
		}
	}
}
