package com.welvito.mrrck.Model.HttpManage.service.threadpool;

/**
 * 线程池的执行代理。可以对发送给线程池的Task进行操作
 */
public interface TaskHandle {

	/**
	 * Task的初始化状态，状态值为0。表示Task刚发送给线程池，还没有被执行。
	 */
	public static final int TASK_STATE_INITIALIZE = 0;

	/**
	 * Task的等待状态，状态值为1。表示Task正在等待被线程池里的工作线程执行。
	 */
	public static final int TASK_STATE_WAITING = 1;

	/**
	 * Task的执行状态，状态机值为2。表示Task正在被线程池里的工作线程执行。
	 */
	public static final int TASK_STATE_RUNNING = 2;

	/**
	 * Task的完成状态，状态机值为3。表示Task已经被线程池里的工作线程执行完成。这是Task的最终状态
	 */
	public static final int TASK_STATE_FINISHED = 3;

	/**
	 * Task的取消状态，状态机值为4。表示Task已经在等待状态中被移出线程池的工作队列。这是Task的最终状态。
	 */
	public static final int TASK_STATE_CANCEL = 4;

	/**
	 * Task的中止状态，状态机值为5。表示Task已经在运行中被线程池终止。这是Task的最终状态。
	 */
	public static final int TASK_STATE_CANCELRUNNING = 5;

	
	/**
	 * 取消对Task的执行。
	 * 
	 * @return 是否成功！
	 */
	public boolean cancel();

	/**
	 * 获取Task的执行状态。 参照 TASK_STATE_XXX 系列常量。
	 * 
	 * @return
	 */
	public int getState();


	/**
	 * 查看被发到线程池的任务
	 *
	 * @return
	 */
    TaskObject getTaskObject();

}
