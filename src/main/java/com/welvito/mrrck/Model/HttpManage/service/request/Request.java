/*
 * Builds ConnectionTask objects for GET, POST, picture and resource requests, gives each the
 * shared LogicFace.timer and a URL, and queues it on the ConnectionLogic singleton. Results reach
 * the caller only through the Handler from setHandler; every send method does nothing while that
 * Handler is null. Each task receives this Request as its first argument, and the IStatusListener
 * methods turn connection error, timeout and cancel into Handler messages 500, 520 and 521.
 * Cancellable requests become the sole observer of HttpObservable, so a later noyifyHttp reaches
 * only the most recent one.
 */
package com.welvito.mrrck.Model.HttpManage.service.request;

import android.os.Handler;

import com.welvito.mrrck.Control.Logic.LogicFace;
import com.welvito.mrrck.Model.HttpManage.service.http.ConnectionLogic;
import com.welvito.mrrck.Model.HttpManage.service.http.ConnectionTask;
import com.welvito.mrrck.Model.HttpManage.service.http.HttpObservable;
import com.welvito.mrrck.Model.HttpManage.service.http.IStatusListener;

import java.io.UnsupportedEncodingException;

/**
 * 被执行的Http请求
 */
public class Request implements IStatusListener {

	/**
	 * Default base address, replaced by the String constructor or setGetUrl; every send method
	 * except the query overload targets this field.
	 */
	private String interfaceUrl = "http://api.demo.example/";
    // 请求返回句柄，请求结果将事件发送到这个句柄。
    private Handler handler;


    // 使用默认的接口地址
    public Request() {

    }
    // 使用自定义的接口地址
    public Request(String url) {
        this.interfaceUrl = url;
    }
	/**
	 * 设置Get请求url
	 * 
	 * @param url
	 */
	public void setGetUrl(String url) {
		this.interfaceUrl = url;
	}


	/**
	 * Http Get请求
	 * 
	 * @param needCancle
	 *            是否需要被终止
	 */
	public void sendGetRequest(boolean needCancle) {
        if (handler != null) {
            // 数据类型 0，GET 方式
            ConnectionTask ct = new ConnectionTask(this, 10000, handler, 0, true);
            ct.setTimer(LogicFace.timer);
            ct.setHttpUrl(interfaceUrl);
            ConnectionLogic.getInstance().addRequest(ct);
            if (needCancle) {
                // Clearing all observers before adding this task leaves it as the only one, so an
                // earlier cancellable request no longer receives HttpObservable notifications.
                HttpObservable.getInstance().deleteObservers();
                HttpObservable.getInstance().addObserver(ct);
            }
        }
	}


	/**
	 * Http Get请求
	 *
	 * @param needCancle
	 *            是否需要被终止
	 * @param query
	 *            请求的url
	 */
	public void sendGetRequest(boolean needCancle, String query) {
        if (handler != null) {
            // Same as the other overload except that the URL comes from query, leaving
            // interfaceUrl unchanged.
            ConnectionTask ct = new ConnectionTask(this, 10000, handler, 0, true);
            ct.setTimer(LogicFace.timer);
            ct.setHttpUrl(query);
            ConnectionLogic.getInstance().addRequest(ct);
            if (needCancle) {
                HttpObservable.getInstance().deleteObservers();
                HttpObservable.getInstance().addObserver(ct);
            }
        }
	}



	/**
	 * Http Post 请求
	 * 
	 * @param content
	 *            POST提交的内容
	 * @param needCancle
	 *            是否需要被终止
	 */
	public void sendPostRequest(String content, boolean needCancle) {
        if (handler != null) {
            // Same type 0 as the GET methods, but the last argument is false where they pass true,
            // so this task is not built as a GET.
            ConnectionTask ct = new ConnectionTask(this, 10000, handler, 0, false);
            ct.setTimer(LogicFace.timer);
            ct.setHttpUrl(interfaceUrl);
            try {
                // If encoding fails, the stack trace is printed and the task is still queued
                // without a body.
                byte[] dataBuf = content.getBytes("utf-8");
                ct.setDataBuf(dataBuf);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ConnectionLogic.getInstance().addRequest(ct);
            if (needCancle) {
                HttpObservable.getInstance().deleteObservers();
                HttpObservable.getInstance().addObserver(ct);
            }
        }
	}

	/**
	 * Queues a type-2 GET task; it is never added as an HttpObservable observer, so
	 * needCancle-style cancellation does not apply to it.
	 */
	public void sendPicRequest() {
        if (handler != null) {
            // 数据类型 2，GET 方式
            ConnectionTask ct = new ConnectionTask(this, 10000, handler, 2, true);
            ct.setTimer(LogicFace.timer);
            ct.setHttpUrl(interfaceUrl);
            ConnectionLogic.getInstance().addRequest(ct);

        }
	}
    /**
     * Type-2 task carrying content as a UTF-8 body; like sendPicRequest it is not registered for
     * cancellation.
     */
    public void downloadResRequest(String content) {
        if (handler != null) {
            ConnectionTask ct = new ConnectionTask(this, 10000, handler, 2, false);
            ct.setTimer(LogicFace.timer);
            ct.setHttpUrl(interfaceUrl);
            try {
                byte[] dataBuf = content.getBytes("utf-8");
                ct.setDataBuf(dataBuf);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ConnectionLogic.getInstance().addRequest(ct);
        }
    }
    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
    @Override
    public void onConnError(int seq, String msg) {
        if (handler != null) {
            // obtainMessage sets what to 500 and obj to msg; seq is not passed on to the Handler.
            handler.sendMessage(handler.obtainMessage(500,msg));
        }
    }

    @Override
    public void onTimeOut(int seq, String msg) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(520,msg));
        }
    }

    @Override
    public void onCancle(int seq, String msg) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(521,msg));
        }
    }
}
