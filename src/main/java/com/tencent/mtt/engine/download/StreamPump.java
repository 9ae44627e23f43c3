/*
 * Feeds byte chunks pushed by other threads into an HtmlParser on its own thread. push and finish
 * add data or mark the end under lock and wake run. run waits until enough data is queued, parses
 * it while holding the context tree's lock, and reports state 2 to the owning task after each
 * pass. Once input is finished and drained, it ends the parse and sets the owner to state 3, or 5
 * for a streaming DownloadTask. Every parsed block is kept in output and passed to the network
 * manager's storeChunks under key when the loop ends with break.
 */
package com.tencent.mtt.engine.download;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.app.HtmlParser;
import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.engine.AppEngine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StreamPump implements Runnable {

    private BaseTask owner;
    private String key;
    private List chunks;
    private Object lock;
    private boolean finished;
    private HtmlParser parser;
    private boolean cancelled;
    private List output;

    /**
     * Constructor
     * 
     * @param owningTask
     *            The owner of the pump
     */
    public StreamPump(String key, ParseContext context, BaseTask owningTask) {
        owner = owningTask;
        chunks = new ArrayList();
        lock = new Object();
        parser = new HtmlParser(context);
        parser.finish();
        output = new ArrayList();
        this.key = key;
        finished = false;
        cancelled = false;
    }
    
    /**
     * Called by run while it holds lock. It is always true once finished; on the first two passes
     * (time 0 and 1) any queued chunk is enough, and later the queued bytes must total at least
     * 4096. Example at time 2: chunks of 1000 and 2000 bytes give false; a third chunk of 1500
     * brings the total to 4500, which gives true.
     */
    private boolean hasEnoughData(int time){
    	if(finished == true)
    		return true;
    	int count = chunks.size();
    	//第二次以后增大缓存大小
    	if(time < 2 && count > 0)
    		return true;
    	int total = 0;
    	for(int i=0;i<count;i++){
    		total += ((byte[])chunks.get(i)).length;
    		if(total >= 4 * 1024){
    			return true;
    		}
    	}
    	return false;
    }

    /**
     * The first two passes parse a single chunk. Later passes merge chunks until the total exceeds
     * 4096: with chunks of 3000, 2000 and 500, the block is 5000 bytes and the 500-byte chunk
     * stays queued. Null entries are skipped.
     */
    private void flushChunk(int time) throws IOException {
    	byte[] chunk = null;
    	synchronized (lock) {
        	int size = chunks.size();
            // An empty queue parses nothing, but run still reports state 2 afterwards.
            if (size == 0) {
                return;
            }
            //第二次以后增大缓存大小
            if(time < 2){
            	chunk = (byte[]) chunks.get(0);
            	chunks.remove(0);
            } else {
            	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            	int total = 0;
            	while(chunks.size()>0){
            		if(total > 4*1024)
            			break;
            		byte[] c = (byte[]) chunks.get(0);
            		chunks.remove(0);
            		if(c !=null){
            			total += c.length;
            			outputStream.write(c);
            		}
            	}
            	chunk = outputStream.toByteArray();
            	outputStream.close();
            }
    	}
        // The page is laid out on the UI thread under the same lock.
        synchronized (owner.context.getTree()) {
            parser.parse(chunk);
        }
        // Parsed blocks are collected so run can store them all at the end.
        output.add(chunk);
    }

    /*
     * Used externally to indicate that all input data has been pushed
     */
    public void finish() {
        synchronized (lock) {
            // Setting finished under lock and notifying wakes run, where hasEnoughData then
            // returns true.
            finished = true;
            lock.notify();
        }
    }

    /*
     * Add data to start the parser The method runs under the thread of caller.
     */
    public void push(byte[] data) {
        synchronized (lock) {
            // Null data is ignored and does not wake run.
            if (data != null) {
                chunks.add(data);
                lock.notify();
            }
        }
    }

    /*
     * Interrupt
     */
    public void cancel() {
        synchronized (lock) {
            // Queued chunks are dropped and the parser is stopped; run breaks at its next check,
            // but blocks already parsed are still stored.
            cancelled = true;
            chunks.clear();
            parser.stop();
            lock.notify();
        }
    }

    public List getOutput() {
        return output;
    }

    @Override
    public void run() {
    	int time = 0;
        while (true) {
            synchronized (lock) {
            	// There is a single wait, not a loop, so a wakeup with no data goes on to
            	// flushChunk, which returns when the queue is empty.
            	if (!cancelled && !hasEnoughData(time)) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (cancelled) {
                break;
            }
            try {
                flushChunk(time);
            } catch (OutOfMemoryError e) {
                AppEngine.getInstance().gcWithToast(
                        R.string.oom_tip_loadfailed);
                break;
            } catch (IOException e) {
                break;
            }
            owner.state = 2;
            owner.notifyState();
            // The end is reached only when input is finished and every queued chunk has been
            // parsed.
            if (finished == true && chunks.size() == 0) {
                boolean flushed;
                synchronized (owner.context.getTree()) {
                    flushed = parser.flushPending();
                }
                // When pending content was flushed, a DownloadTask owner is notified of state 2
                // once more.
                if (flushed) {
                    if (owner instanceof DownloadTask) {
                        owner.state = 2;
                        owner.notifyState();
                    }
                }
                synchronized (owner.context.getTree()) {
                    parser.end();
                }
                // Cache-only owners make the context's web view refresh.
                if (owner.cacheOnly == true) {
                    owner.context.getWebView().refresh(owner.context);
                }
                if (owner instanceof DownloadTask
                        && ((DownloadTask) owner).isStreaming()) {
                    // A streaming DownloadTask gets state 5 and returns at once, so storeChunks is
                    // not called for it.
                    owner.state = 5;
                    owner.notifyState();
                    return;
                } else {
                    owner.state = 3;
                    owner.notifyState();
                }
                break;
            }
            // Counts passes; from the third pass on, hasEnoughData and flushChunk batch data in
            // 4096-byte blocks.
            time++;
        }
        // Reached after every break, whether from cancel, an error or the normal end.
        if (output != null && output.size() > 0) {
            AppEngine.getInstance().getNetworkMgr().storeChunks(key, output);
            output.clear();
        }
    }
}
