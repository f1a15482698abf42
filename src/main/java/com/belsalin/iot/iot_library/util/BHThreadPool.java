/*
 * Wraps a lazily created ThreadPoolExecutor that is shared through a static instance. Each task
 * method calls initExecutor first, so the executor exists before use. The work queue is unbounded,
 * so tasks beyond the core threads wait in the queue and the pool starts no extra threads. After
 * closeThread the field still holds the shut-down executor, so later tasks are rejected by
 * AbortPolicy.
 */
package com.belsalin.iot.iot_library.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public  class  BHThreadPool {

    ThreadPoolExecutor threadPoolExecutor ;
    int corePoolSize;
    int maximumPollSize ;
    long keepAliveTime;

    public static BHThreadPool instance;
    /**
     * Created on first call with 3 core threads and a 1000 ms keep-alive.
     */
    public static  BHThreadPool getInstance(){

        if(instance == null){
            instance = new BHThreadPool(3 ,Integer.MAX_VALUE , 1000);
        }
        return instance;
    }

    public BHThreadPool(int corePoolSize , int maximumPollSize ,  long keepAliveTime ) {
        this.corePoolSize = corePoolSize;
        this.maximumPollSize = maximumPollSize;
        this.keepAliveTime = keepAliveTime;
    }
    /**
     * Builds the executor only while the field is null. Later calls return the same executor.
     */
    public ThreadPoolExecutor initExecutor(){
        if(threadPoolExecutor == null){
            synchronized (BHThreadPool.class){
                // keepAliveTime的单位
                TimeUnit unit = TimeUnit.MILLISECONDS;
                // 线程池中的任务队列：常用的有三种队列，SynchronousQueue,LinkedBlockingDeque,LinkedBlockingQueue
                BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
                // 线程池中的工厂（选择默认）
                ThreadFactory   threadFactory = Executors.defaultThreadFactory();
                // 当线程池与任务队列满时，线程拒绝策略（选择默认策略：抛出异常RejectedExecutionException）
                ThreadPoolExecutor.AbortPolicy handler = new ThreadPoolExecutor.AbortPolicy();

                threadPoolExecutor =new ThreadPoolExecutor(corePoolSize,maximumPollSize, keepAliveTime, unit,
                        workQueue,threadFactory,handler);
            }
        }
        return threadPoolExecutor;
    }

    public void executeTask(Runnable run ){
        initExecutor();
        threadPoolExecutor.execute(run);
    }

    /**
     * The Future's get returns null once the Runnable finishes, or throws if the Runnable threw.
     */
    public Future<?> commitTask(Runnable run){
        initExecutor();
        return  threadPoolExecutor.submit(run);
    }

    /**
     * ThreadPoolExecutor.remove only drops tasks still waiting in the queue. A task that is
     * already running keeps running.
     */
    public void removeTask(Runnable run ){
        initExecutor();
        threadPoolExecutor.remove(run);
    }

    /**
     * shutdownNow interrupts running tasks and discards queued ones.
     */
    public void closeThread(){
        threadPoolExecutor.shutdownNow();
    }

}
