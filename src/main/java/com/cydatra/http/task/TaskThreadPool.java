/*
 * Runs queued tasks on three worker threads that share one FIFO queue, guarded by the pool's
 * monitor. Each worker takes a task and posts its request through HttpUtils_2. It feeds the
 * returned text to the task's response, then sends the task through a Handler that calls the
 * listener. The pool is a lazily created singleton; once closed, adding tasks throws.
 */
package com.cydatra.http.task;

import android.os.Handler;
import android.os.Message;

import com.cydatra.http.protocol.Response;
import com.cydatra.utils.HttpUtils_2;

import java.util.LinkedList;

public class TaskThreadPool extends ThreadGroup {

    private boolean isClosed = false;        //线程池是否关闭	
    public static TaskThreadPool instance;
    private LinkedList<Task> mTaskQueue;
    private static int NUM = 3;

    private TaskThreadPool() {
        super("Group");
        setDaemon(true);        //设置为后台线程			
        mTaskQueue = new LinkedList<Task>();
        for(int i=0; i<NUM; i++) {
            new WorkThread(i).start();
        }
    }

    /**
     * Not synchronized. The first call creates the workers' handlers on the calling thread, so it
     * must run on a thread that has a Looper.
     */
    public static TaskThreadPool getInstance() {
        if(instance == null) {
            instance = new TaskThreadPool();
        }
        return instance;
    }

    //向任务队列加入一个任务，由工作线程完成任务的执行	
    public synchronized void addTask(Task task) {
        if(isClosed) {

            throw new IllegalStateException();
        }
        // Null tasks are dropped silently; notify wakes at most one worker waiting in getTask.
        if(task != null) {
            mTaskQueue.add(task);
            notify();
        }
    }

    //取出一个任务，如果没有任务则 wait	
    private synchronized Task getTask(int threadid)
            throws InterruptedException {
        // Re-tests the queue after each wake-up. Returns null only when the pool is closed and the
        // queue is empty, which makes the worker exit.
        while(mTaskQueue.size() == 0) {
            if(isClosed) return null;
            wait();
        }
        return mTaskQueue.removeFirst();
    }

    //关闭线程池	
    public synchronized void closePool() {
        if(!isClosed) {
            isClosed = true;
            mTaskQueue.clear();        //清空任务队列
            // ThreadGroup.interrupt reaches every worker because each was constructed in this
            // group; a worker blocked in wait gets InterruptedException and stops.
            interrupt();      //中断所有工作线程
        }
    }

    //内部类，工作线程		
    private class WorkThread extends Thread {

        private int id;
        private Task mTask = null;
        public HttpUtils_2 mHttpUtils;

        // 200 reports success, any other status reports the stored exception
        private Handler handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Runs on the Looper thread that created the handler, so listener callbacks never
                // run on the worker thread.
                ITask task = (ITask) msg.obj;
                Response response = task.getResp();
                if(msg.what == 200){
                    task.getITaskListener().onSuccess(task.getReq(), response);
                }else{
                    task.getITaskListener().onException(task.getException(),task.getReq(), response);
                }
                return false;
            }
        });


        public WorkThread(int id) {
            super(TaskThreadPool.this, id + "");
            this.id = id;
        }

        public void run() {
            //未被中断，一直工作
            while(!isInterrupted()) {
                try {
                    mTask = getTask(id);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                    mTask = null;
                }

                if (mTask == null) return;
                //开始计算task任务
                httpPost();
            }
        }

        private void httpPost() {
            try {
                mHttpUtils = new HttpUtils_2(mTask.getReq().getReqUrl(),mTask.getReq().getJsonHeader(), mTask.getReq().getJsonReq(),mTask.getContext());
                String data = mHttpUtils.post();
                // Any exception from building, posting or parsing is caught below and reported
                // with status 241 instead of 200.
                mTask.getResp().parseJsonString(data);
            } catch (Exception e) {
                mTask.setException(e);
                mTask.setStatus(241);
                Message msg = handler.obtainMessage(mTask.getStatus(), mTask);
                handler.sendMessage(msg);
                return;
            }
            mTask.setStatus(200);
            Message msg = handler.obtainMessage(mTask.getStatus(), mTask);
            handler.sendMessage(msg);
        }
    }

}
