/*
 * Routes ConnectionTask objects into one of three TaskQueue instances owned by a lazily created
 * process-wide singleton. General requests and uploads go to queues built with maxCount, product
 * requests to a queue built with 1. Callers obtain the object through getInstance, then call the
 * add method for the task's kind.
 */
package com.welvito.mrrck.Model.HttpManage.service.http;

import com.welvito.mrrck.Model.HttpManage.service.threadpool.TaskQueue;

/**
 * 连接逻辑
 * 
 * 1.准备队列
 */
public class ConnectionLogic
{
    private TaskQueue uploadQueue;
    private TaskQueue requestQueue;
    private TaskQueue productQueue;

    /**
     * Passed to the request and upload queue constructors.
     */
    private static final int maxCount = 10;
    private static ConnectionLogic instance = null;

    private ConnectionLogic()
    {
        this.requestQueue = new TaskQueue(maxCount);
        this.uploadQueue = new TaskQueue(maxCount);
        // Product tasks get a queue constructed with 1 rather than maxCount.
        this.productQueue = new TaskQueue(1);
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public synchronized static ConnectionLogic getInstance()
    {
        if (instance == null)
        {
            instance = new ConnectionLogic();
        }
        return instance;
    }

    /**
     * 添加一个请求.
     *
     * @param req the req
     */
    public void addRequest(ConnectionTask req)
    {
        if (requestQueue != null)
        {
            requestQueue.addTask(req);
        }
    }

    /**
     * Add upload request.
     *
     * @param req the req
     */
    public void addUploadRequest(ConnectionTask req)
    {
        if (uploadQueue != null)
        {
            uploadQueue.addTask(req);
        }
    }
    /**
     * Add product request.
     *
     * @param req the req
     */
    public void addProductRequest(ConnectionTask req)
    {
        if (productQueue != null)
        {
            productQueue.addTask(req);
        }
    }
}
