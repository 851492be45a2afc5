/*
 * Worker loop of the pool: each thread takes handles from its TaskQueue, runs their TaskObject,
 * marks them finished, reports success and cancels the handle. The queue's idle count is raised
 * while the thread waits for work and lowered while it runs a task, and on exit the thread lowers
 * it once more and removes itself from the queue. The loop ends when the queue counts more threads
 * than its maximum, obtainTask returns null or is interrupted, or an interrupt arrives during a
 * task after setTerminate(true).
 */
package com.welvito.mrrck.Model.HttpManage.service.threadpool;

/**
 * 工作线程类
 */
public class TaskThread extends Thread {

    // 任务队列
    private TaskQueue taskQueue = null;
    // 线程是否停止
    private boolean isTerminate = false;

    protected TaskThread(TaskQueue taskQueue) {
        this.taskQueue = taskQueue;
    }

    /**
     * 取出任务队列的任务并执行
     * 重复到总线程数超过最大线程数量,或取不到任务为止
     */
    public void run() {
        // 线程启动的时候空闲数加一
        taskQueue.increaseIdleCount();

        while (true) {
            TaskHandleImpl taskHandle = null;
            TaskObject taskObject = null;

            try {
                // 当前总线程数大于最大线程数时退出循环
                if (taskQueue.getThreadCount() > taskQueue.getMaxThreadCount()) {
                    break;
                }
                // 取出一个任务
                taskHandle = taskQueue.obtainTask(this);
                // 没有取到任务则退出
                if (taskHandle == null) {
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
            // 空闲数减去一
            taskQueue.decreaseIdleCount();
            try {
                // 如果存在运行任务就调用任务的run方法（执行任务）
                taskObject = taskHandle.getTaskObject();
                if (taskObject != null) {
                    taskObject.runTask();
                    taskHandle.setState(TaskHandle.TASK_STATE_FINISHED);
                    // Idle is raised before onTaskResponse, so the count already shows this thread
                    // as free while the callback runs.
                    taskQueue.increaseIdleCount();
                    taskObject.onTaskResponse(TaskObject.RESPONSE_SUCCESS);
                    // 完成的任务也取消一遍
                    taskHandle.cancel();
                } else {
                    taskQueue.increaseIdleCount();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt during runTask skips the finished state and the success response;
                // the thread keeps working unless setTerminate(true) was called first.
                if (isTerminate() == false) {
                    // 增加空闲线程数
                    taskQueue.increaseIdleCount();
                    continue;
                }
                taskQueue.increaseIdleCount();
                break;
            }
        }

        // 减少空闲线程数
        taskQueue.decreaseIdleCount();
        // 移出池子
        taskQueue.deleteThread(this);
    }

    public void setTerminate(boolean isTerminate) {
        // Synchronized on this, like isTerminate, so a flag set from another thread is seen by
        // run.
        synchronized (this) {
            this.isTerminate = isTerminate;
        }
    }

    public synchronized boolean isTerminate() {
        return isTerminate;
    }
}
