package com.tencent.mtt.engine.download;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.engine.http.HttpConnection;
import com.tencent.mtt.engine.http.HttpRequest;
import com.tencent.mtt.engine.http.HttpResponseInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * BaseTask is the base class for all pending task types. Each task can have
 * several listeners which are told about its state changes.
 */
public abstract class BaseTask implements Runnable {

    // The listeners of the task
    protected List listeners;

    // Stop flag of the task
    protected boolean stopped;

    // Whether the data is read from the local cache
    protected boolean fromCache;

    // The task type: 1 for HTTP requests, 2 for text requests
    public byte type;

    // Context in which the task is run
    protected AutoFillManager context;

    // Task state, reported to the listeners
    public byte state;

    protected HttpRequest request;

    protected HttpResponseInfo response;

    protected int elapsedMs;

    protected HttpConnection connection;

    protected boolean cacheOnly;

    private int bytesLoaded;

    // The cancelled flag will be checked against during the task is
    // running
    protected boolean cancelled;

    /*
     * Default constructor
     */
    public BaseTask() {
        state = 0;
        cancelled = false;
        fromCache = false;
    }

    /**
     * cancelled and fromCache keep Java's default of false here.
     */
    public BaseTask(AutoFillManager context) {
        this.context = context;
        state = 0;
    }

    public AutoFillManager getContext() {
        return context;
    }

    /*
     * Add another listener for current task
     * 
     * @param l listener to be added.
     */
    public void addListener(PlugInListener l) {
        // The list is created on first use. A listener already present (same reference) is not
        // added again.
        if (listeners == null) {
            listeners = new ArrayList(3);
        }
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            PlugInListener current = (PlugInListener) it.next();
            if (current == l) {
                return;
            }
        }
        listeners.add(l);
    }

    /**
     * bytesLoaded takes the connection's getRetryCount value, or 0 when there is no connection.
     */
    public void setResponse(HttpResponseInfo response) {
        this.response = response;
        if (this.connection != null) {
            bytesLoaded = connection.getRetryCount();
        } else {
            bytesLoaded = 0;
        }
    }

    /*
     * Notifies the listeners of the given state.
     * 
     * @param state the new state
     */
    protected void notifyListeners(int state) {
        // States map to callbacks: 0 idle, 1 started, 2 parsing, 3 finished, and 4, 5 and 6
        // stopped. Other values and a task with no listeners notify nobody.
        Iterator listenersIter;
        if (listeners == null) {
            return;
        }
        switch (state) {
        case 0:
            listenersIter = listeners.iterator();
            while (listenersIter.hasNext()) {
                ((PlugInListener) listenersIter.next()).onTaskIdle(this);
            }
            break;
        case 1:
            listenersIter = listeners.iterator();
            while (listenersIter.hasNext()) {
                ((PlugInListener) listenersIter.next()).onTaskStarted(this);
            }
            break;
        case 3:
            listenersIter = listeners.iterator();
            while (listenersIter.hasNext()) {
                ((PlugInListener) listenersIter.next()).onTaskFinished(this);
            }
            break;
        case 2:
            listenersIter = listeners.iterator();
            while (listenersIter.hasNext()) {
                ((PlugInListener) listenersIter.next()).onTaskParsing(this);
            }
            break;
        case 6:
            listenersIter = listeners.iterator();
            while (listenersIter.hasNext()) {
                ((PlugInListener) listenersIter.next()).onTaskStopped(this);
            }
            break;
        case 5:
            listenersIter = listeners.iterator();
            while (listenersIter.hasNext()) {
                ((PlugInListener) listenersIter.next()).onTaskStopped(this);
            }
            break;
        case 4:
            listenersIter = listeners.iterator();
            while (listenersIter.hasNext()) {
                ((PlugInListener) listenersIter.next()).onTaskStopped(this);
            }
        }
    }

    public void setCacheOnly(boolean cacheOnly) {
        this.cacheOnly = cacheOnly;
    }

    public void setStopped(boolean stop) {
        this.stopped = stop;
    }

    /**
     * Cancel the task.
     */
    abstract public void cancel();

    public void setFromCache(boolean offline) {
        this.fromCache = offline;
    }

    public boolean getStopped() {
        return this.stopped;
    }

    public boolean getFromCache() {
        return this.fromCache;
    }

    public byte getState() {
        return this.state;
    }

    public HttpRequest getRequest() {
        return this.request;
    }

    /**
     * Request content length plus response body length. Each counts as 0 when absent.
     */
    public int getSize() {
        int size = (request != null) ? request.getContentLength() : 0;
        size += (response != null) ? response.getBodyLength() : 0;
        return size;
    }

    public int getBytesLoaded() {
        return this.bytesLoaded;
    }
    
    /**
     * The casts assume type matches the subclass: 1 for HttpTask, 2 for TextTask. Type 0 uses the
     * request's URL. Anything else gives null.
     */
    public String getKey() {
        if (this.type == 1) {
            return ((HttpTask) this).getUrl();
        }
        else if (this.type == 2) {
            return ((TextTask) this).getUrl();
        }
        else if (this.type == 0) {
            if (request!=null)
                return request.getUrl();
        }
        return null;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Sets connection to null after closing, so repeated calls do nothing.
     */
    protected void release() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    protected void notifyState() {
        notifyListeners(state);
    }

    public int getElapsedMs() {
        return elapsedMs;
    }
}
