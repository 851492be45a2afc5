/*
 * Links one TaskObject to its TaskQueue and the TaskThread running it, and keeps the lifecycle
 * state that the pool's classes set through setState. cancel stops the task's timer, acts
 * according to that state, and then drops the task reference, so a later call finds no task
 * object.
 */
package com.welvito.mrrck.Model.HttpManage.service.threadpool;

/**
 * Task的线程池代理
 */
public class TaskHandleImpl implements TaskHandle {

	// 任务队列
	private TaskQueue taskQueue = null;
	// 任务描述
	private TaskObject taskObject = null;
	// 任务线程
	private TaskThread taskThread = null;
	// 任务代理状态，默认是TASK_STATE_INITIALIZE
	private int state = TaskHandle.TASK_STATE_INITIALIZE;

	protected TaskHandleImpl(TaskQueue taskQueue, TaskObject taskObject) {
		this.taskQueue = taskQueue;
		this.taskObject = taskObject;
	}

	/**
	 * 取消对此task的执行
	 */
	public boolean cancel() {
		boolean ret = false;
		if (taskQueue == null) {
			return ret;
		}
		// 先停止任务的计时器
		if (taskObject != null) {
			taskObject.stopTimeoutTimer();
		}
		// 根据任务当前状态进行取消
		switch (state) {
		case TASK_STATE_WAITING:
			ret = taskQueue.removeTask(this);
			taskObject.onCancelTask();
			break;
		case TASK_STATE_RUNNING:
			taskQueue.terminateTaskRunning(taskThread, this);
			taskObject.onCancelTask();
			ret = true;
			break;
		case TASK_STATE_FINISHED:
			taskQueue.removeTask(this);
			break;
		case TASK_STATE_CANCEL:
			taskQueue.removeTask(this);
			ret = true;
			break;
		case TASK_STATE_CANCELRUNNING:
			taskQueue.removeTask(this);
			ret = true;
			break;
		default:
			break;
		}
		// Cleared in every state, so getTaskObject returns null afterwards and callers must read
		// it before cancelling.
		taskObject = null;
		return ret;
	}

	/**
	 * 获取任务对象
	 */
	public TaskObject getTaskObject() {
		return taskObject;
	}

	/**
	 * 获取任务线程
	 * 
	 * @return
	 */
	protected TaskThread getTaskThread() {
		return taskThread;
	}

	/**
	 * 设置任务线程
	 * 
	 * @param taskThread
	 */
	protected void setTaskThread(TaskThread taskThread) {
		this.taskThread = taskThread;
	}

	/**
	 * 设置任务状态
	 */
	protected void setState(int state) {
		this.state = state;
	}

	/**
	 * 获取任务状态
	 */
	public int getState() {
		return state;
	}
}
