/*
 * Single shared holder of two lazily built thread pool proxies, one of five threads for long tasks
 * and one of three for short ones. Each proxy creates its ThreadPoolExecutor on the first execute
 * and then reuses it; cancel can only take back tasks still waiting in the queue.
 */
package cc.ewt.wtnews.network;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 用来控制线程池的类
 *
 */
public class ThreadManager {
    private ThreadProxy longProxy; // 长耗时的线程池代理(在这个代理里面只有五个线程)
    private ThreadProxy shortProxy; //准备执行短时间操作的代理
    private ThreadManager(){

    }
    private static ThreadManager manager = new ThreadManager();

    public static ThreadManager getInstance() {
        return manager;
    }

    /**
     * 创建一个长耗时的线程池代理
     *
     * @return
     */
    public synchronized ThreadProxy createLongPool() {
        if (longProxy == null) {
            // Core and max are equal, so the 5000 ms keep-alive never retires a thread and the
            // pool stays at five once filled.
            longProxy = new ThreadProxy(5, 5, 5000);
        }
        return longProxy;
    }

    /**
     * 创建一个短耗时的线程池代理
     *
     * @return
     */
    public synchronized ThreadProxy createShortPool() {
        if (shortProxy == null) {
            shortProxy = new ThreadProxy(3, 3, 2000);
        }
        return shortProxy;
    }

    public class ThreadProxy {
        private ThreadPoolExecutor pool; // 线程池类
        int coreSize ; // 核心线程数
        int maxSize ; //最大线程数
        int keepTime ;  // 保持时间(毫秒)
        public ThreadProxy(int core, int max, int time){
            coreSize = core;
            maxSize = max;
            keepTime = time;
        }
        public synchronized
        void execute( Runnable runnable){
            if(pool == null) {
                // 懒加载创建线程池，任务队列最多存放10个任务，超出时由线程池的默认拒绝策略处理
                pool = new ThreadPoolExecutor(
                        coreSize, maxSize,
                        keepTime, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(10));
            }
            // In the long pool, with five threads busy and ten tasks queued, a sixteenth task is
            // refused, and under the default policy execute throws RejectedExecutionException.
            pool.execute(runnable);
        }

        public synchronized void cancel(Runnable runnable) {
            // Before the first execute the pool is null and nothing happens; remove only drops a
            // task that has not started running.
            if (pool != null && !pool.isShutdown() && !pool.isTerminated()) {
                pool.remove(runnable);
            }
        }
    }

}
