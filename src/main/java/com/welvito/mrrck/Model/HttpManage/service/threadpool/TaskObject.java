package com.welvito.mrrck.Model.HttpManage.service.threadpool;

import java.util.TimerTask;

/**
 * 被线程池执行的任务对象，通过实现此接口，即可将此对象发送给线程池。
 */
public interface TaskObject {
	
	
	
	
	/**
	 * 任务已经被正常执行了
	 */
	public static final int RESPONSE_SUCCESS = 0;
	
	/**
	 * 任务在等待状态中被线程池定时器强行终结了。这表明任务等待了太久时间没有被线程池执行。
	 */
	public static final int RESPONSE_TIMEOUT_ONRUN = 1;
	
	/**
	 * 任务在运行状态中被线程池定时器强行终结了。这表明任务运行了太久时间，都没有完成。
	 */
	public static final int RESPONSE_TIMEOUT_RUNNING = 2;
	
	
	/**
	 * 任务执行接口。这个方法是被线程池内的工作线程执行的。
	 * 
	 * @throws InterruptedException
	 */
	public void runTask() throws InterruptedException;
	
	/**
	 * 取消任务执行接口。这个方法是被线程池分发线程执行的。
	 */
	public void onCancelTask();
	
	/**
	 * 任务完成回应接口。这个方法是被线程池分发线程执行的。 RESPONSE_XXX等常量，是任务完成类型。
	 * 
	 * @param response
	 */
	public void onTaskResponse(int response);
	
	
	/**
	 * 设置任务超时定时器任务，可以通过此对象强行终止任务的运行。
	 * 
	 * @param task
	 */
	public void setTimeoutTask(TimerTask task);
	
	/**
	 * 开启任务超时定时器。这个方法会在线程池将此任务发送给工作线程前被执行。
	 */
	public void startTimeoutTimer();

	/**
	 * 终断任务超时定时器。
	 */
	public void stopTimeoutTimer();

}
