package org.fenberex.dialmyapp.app;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

import java.util.Collections;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A shared thread pool plus a main-thread handler. Every task is wrapped so that one partial wake
 * lock is held from submission until the last counted task finishes.
 */
public class SharedExecutor extends Subsystem {
	public static final ThreadFactory threadFactory = ExecutorThread::new;
	public static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
	/**
	 * Because the queue is unbounded, the pool never grows past the 8 core threads. taskQueue is
	 * static, so all instances share it.
	 */
	public final ExecutorService executorService = new ThreadPoolExecutor(
			8, 128, 1, TimeUnit.SECONDS,
			taskQueue, threadFactory);
	
	public final AtomicInteger activeTasks = new AtomicInteger();

	public final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
	
	public final Handler uiHandler;
	
	public final Set<DecoratedRunnable> decoratedTasks = Collections.synchronizedSet(new HashSet<>());

	public final PowerManager.WakeLock wakeLock;

	public static class ExecutorThread extends Thread {
		public static final AtomicInteger threadCounter = new AtomicInteger(1);

		public ExecutorThread(Runnable r) {
			super(r, "SharedExecutor #" + threadCounter.getAndIncrement());
		}
	}
	
	public class DecoratedRunnable implements Runnable {
		public final Runnable task;
		
		/**
		 * Counting happens when a task is wrapped, not when it runs. A scheduled or delayed task
		 * therefore holds the wake lock during its delay too.
		 */
		private DecoratedRunnable(Runnable r) {
			int numActive = activeTasks.incrementAndGet();
	 		if(BaseApplication.IS_TEST) i("SharedExecutor++: " + numActive + " tasks: " + r);
	 		// hold the wake lock while any task is pending
	 		if (numActive == 1) {
				if(BaseApplication.IS_TEST) i("SharedExecutor - not empty");
				wakeLock.acquire();
			}

	 		task = r;
		}
		
		@Override
		public void run() {
			try {
				task.run();
			}
			catch(Throwable tb) {
				SharedExecutor.this.e("Unhandled in SharedExecutor", tb);
			}
			finally {
		 		// This is in finally so a throwing task still decrements the count. Otherwise the
		 		// lock would stay held and awaitCompletion would never return.
		 		int numActive = activeTasks.decrementAndGet();
		 		if(BaseApplication.IS_TEST) i("SharedExecutor--: " + numActive + " tasks: " + task);
	 			if (numActive == 0) {
					wakeLock.release();
					if(BaseApplication.IS_TEST) i("SharedExecutor - empty");
				}
			}
		}
		
		@Override
		public String toString() {
			return task.toString();
		}
	}
	
	public SharedExecutor(Context context) {
		super(context, "SharedExecutor");
		uiHandler = new Handler(application.getMainLooper());
		
		wakeLock = application.getPowerManager().
		newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SharedExecutor Lock");

	}

	@Override
	public void destroy() {
		// Waits for all counted tasks, including scheduled ones still in their delay, before
		// shutting down.
		awaitCompletion();
		executorService.shutdown();
		try {
			executorService.awaitTermination(1, TimeUnit.MINUTES);
		}
		catch (InterruptedException e) {
		}
	}

	public void awaitCompletion() {
		if(BaseApplication.IS_TEST && activeTasks.get() != 0) {
			for (DecoratedRunnable dr : decoratedTasks) {
				i("Await: " + dr.task);
			}
		}
		// Polls every 100 ms and swallows interrupts, so it returns only once the count reaches
		// zero.
		while (activeTasks.get() != 0) {
			try {
				Thread.sleep(100);
			}
			catch (InterruptedException e1) {
			}
		}
	}
	
	public void execute(Runnable r) {
		executorService.execute(decorate(r));
	}
	
	public void schedule(Runnable r, long delay, TimeUnit unit) {
		final DecoratedRunnable decorated = decorate(r);
		Runnable wrapper = new Runnable() {
			@Override
			public void run() {
				executorService.execute(decorated);
			}
		};
		scheduledExecutor.schedule(wrapper, delay, unit);
	}

	public DecoratedRunnable decorate(Runnable r) {
		// Already wrapped tasks are not wrapped again, because a second wrap would count them
		// twice.
		if(r instanceof DecoratedRunnable) {
			return (DecoratedRunnable) r;
		}
		return new DecoratedRunnable(r);
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}
	
	@Override
	public void runOnUiThread(Runnable r) {
		uiHandler.post(decorate(r));
	}

	@Override
	public void runOnUiThreadDelayed(Runnable r, long delay, TimeUnit unit) {
		// A null unit means delay is already in milliseconds.
		uiHandler.postDelayed(decorate(r), unit == null ? delay : unit.toMillis(delay));
	}

}
