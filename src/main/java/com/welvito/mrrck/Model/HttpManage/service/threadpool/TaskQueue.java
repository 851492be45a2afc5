package com.welvito.mrrck.Model.HttpManage.service.threadpool;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 任务队列与工作线程池. Tasks run in the order they were added on at most maxThreadCount worker
 * threads (daemon threads, started when needed and kept waiting for more tasks). Each task gets a
 * TimeoutTask through setTimeoutTask when it is added; the task starts that timer itself.
 */
public class TaskQueue {

	// 等待执行的任务
	private final LinkedList<TaskHandleImpl> tasks = new LinkedList<TaskHandleImpl>();
	// 工作线程
	private final List<TaskThread> threads = new ArrayList<TaskThread>();
	// 最大线程数
	private final int maxThreadCount;
	// 空闲线程数
	private int idleCount = 0;

	public TaskQueue(int maxThreadCount) {
		this.maxThreadCount = maxThreadCount;
	}

	/**
	 * 添加任务
	 * 
	 * @return 任务代理, 可用来取消任务
	 */
	public synchronized TaskHandle addTask(TaskObject taskObject) {
		TaskHandleImpl handle = new TaskHandleImpl(this, taskObject);
		taskObject.setTimeoutTask(new TimeoutTask(this, handle));
		handle.setState(TaskHandle.TASK_STATE_WAITING);
		tasks.add(handle);
		if (idleCount < tasks.size() && threads.size() < maxThreadCount) {
			startThread();
		}
		notifyAll();
		return handle;
	}

	private void startThread() {
		TaskThread thread = new TaskThread(this);
		thread.setDaemon(true);
		threads.add(thread);
		thread.start();
	}

	/**
	 * 取出下一个任务, 没有任务时等待
	 * 
	 * @return 任务代理
	 * @throws InterruptedException 线程已被终止或等待中被中断
	 */
	protected synchronized TaskHandleImpl obtainTask(TaskThread thread) throws InterruptedException {
		while (tasks.isEmpty() || thread.isTerminate()) {
			if (thread.isTerminate()) {
				throw new InterruptedException();
			}
			wait();
		}
		TaskHandleImpl handle = tasks.removeFirst();
		handle.setTaskThread(thread);
		handle.setState(TaskHandle.TASK_STATE_RUNNING);
		return handle;
	}

	/**
	 * 把等待中的任务移出队列
	 * 
	 * @return 是否移出
	 */
	protected synchronized boolean removeTask(TaskHandleImpl handle) {
		boolean removed = tasks.remove(handle);
		if (removed) {
			handle.setState(TaskHandle.TASK_STATE_CANCEL);
		}
		return removed;
	}

	/**
	 * 终止一个任务: 等待中的移出队列, 运行中的中断其线程(线程继续为队列服务)
	 */
	protected synchronized void terminateTaskRunning(TaskThread thread, TaskHandleImpl handle) {
		if (removeTask(handle)) {
			return;
		}
		if (handle.getState() == TaskHandle.TASK_STATE_RUNNING) {
			handle.setState(TaskHandle.TASK_STATE_CANCELRUNNING);
			if (thread != null) {
				thread.interrupt();
			}
		}
	}

	/**
	 * 取消所有等待的任务并终止所有线程
	 */
	public synchronized void terminateAllThread() {
		for (TaskHandleImpl handle : tasks) {
			handle.setState(TaskHandle.TASK_STATE_CANCEL);
		}
		tasks.clear();
		for (TaskThread thread : threads) {
			thread.setTerminate(true);
			thread.interrupt();
		}
		threads.clear();
	}

	/**
	 * 线程退出时移出池子; 仍有任务等待时补一个线程
	 */
	protected synchronized void deleteThread(TaskThread thread) {
		threads.remove(thread);
		if (!tasks.isEmpty() && threads.size() < maxThreadCount) {
			startThread();
		}
	}

	protected synchronized void increaseIdleCount() {
		idleCount++;
	}

	protected synchronized void decreaseIdleCount() {
		idleCount--;
	}

	protected synchronized int getThreadCount() {
		return threads.size();
	}

	protected int getMaxThreadCount() {
		return maxThreadCount;
	}
}
