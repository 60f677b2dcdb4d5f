/*
 * Lazily created singleton around one shared fixed thread pool. The pool gets twice the processor
 * count in threads, at least one. It is rebuilt whenever it is missing or shut down, both in
 * getInstance and before each execute. shutdown stops the pool and clears it, so the next
 * getInstance or execute builds a fresh one.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池辅助类
 */
public final class SessionUtils {

	private static ExecutorService executor = null;
	private static SessionUtils instance = null;

	private SessionUtils() {
		ensureExecutor();
	}

	/**
	 * 确保ExecutorService可用
	 */
	private void ensureExecutor() {
		if (executor == null || executor.isShutdown()) {
			// 创建线程池并启动
			int coreNumber = Runtime.getRuntime().availableProcessors() * 2;
			int poolNum = coreNumber > 0 ? coreNumber : 1;
			AppLog.logInfo(getClass(), "the number of ThreadPool is " + poolNum);
			executor = Executors.newFixedThreadPool(poolNum);
		}
	}

	/**
	 * 获取SessionUtils
	 * 
	 * @return 单例对象
	 */
	public static synchronized SessionUtils getInstance() {
		if (instance == null) {
			instance = new SessionUtils();
		} else {
			instance.ensureExecutor();
		}
		return instance;
	}

	/**
	 * 获取Executor
	 * 
	 * @return 单例Executor
	 */
	public static ExecutorService getExecutor() {
		// Null before the first getInstance and after shutdown, so callers reach it through
		// getInstance().
		return executor;
	}

	/**
	 * 执行Runnable
	 * 
	 * @param command
	 *            一个准备被执行的Runnable
	 */
	public final void execute(Runnable command) {
		ensureExecutor();
		executor.execute(command);
	}

	/**
	 * 关闭
	 */
	public static void shutdown() {
		if (executor != null) {
			// shutdownNow interrupts running tasks and drops queued ones; clearing the field lets
			// ensureExecutor build a new pool.
			executor.shutdownNow();
			executor = null;
		}
	}

	/**
	 * 返回Executor是否关闭
	 */
	public static boolean isShutdown() {
		return executor == null ? true : executor.isShutdown();
	}

}
