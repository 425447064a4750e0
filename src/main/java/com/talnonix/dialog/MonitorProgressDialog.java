package com.talnonix.dialog;

import java.util.concurrent.CompletableFuture;

import org.eclipse.swt.widgets.Display;

/**
 * Runs a task on a background thread while a TaskDialog shows progress on the UI thread.
 */
public class MonitorProgressDialog {
	
	protected TaskDialog taskDialog;
	private String title;
	private int counter;
	private CompletableFuture<Void> thread;
	
	public MonitorProgressDialog() {
		this("", 0);
	}
	
	public MonitorProgressDialog(String text) {
		this(text, 0);
	}
	
	public MonitorProgressDialog(int counter) {
		this("", counter);
	}
	
	public MonitorProgressDialog(String title, int counter) {
		this.title = title;
		this.counter = counter;
	}
	
	public void run(Runnable task)  {
		thread = CompletableFuture.runAsync(() -> {
			// asyncExec runnables run in FIFO order, so the dialog is opened before any later
			// increment or title update reaches it.
			Display.getDefault().asyncExec(() -> {	
				taskDialog = new TaskDialog(title, counter);
				taskDialog.open();
		    });
			try {
				task.run();
			} finally {
				// syncExec makes the future complete only after the dialog has closed, also when
				// the task throws.
				this.close();
			}
		});
	}
	
	public void setProgressBarMaxValue(int maxValue) {
		Display.getDefault().asyncExec(() -> taskDialog.setProgressBarMaxValue(maxValue));
	}
	
	public void increment() {
		Display.getDefault().asyncExec(()->{
			taskDialog.increment();
		});
	}
	
	public void close()  {
		Display.getDefault().syncExec(()->{
			taskDialog.close();
		});
	}
	
	public void setTitle(String title)  {
		Display.getDefault().asyncExec(()->{
			taskDialog.setTitle(title);
		});
	}
	
	public void join() {
		// Call only after run. On the UI thread its events are read while waiting, so the close
		// the task ends with can run there.
		Display display = Display.getCurrent();
		if (display != null) {
			thread.whenComplete((v, e) -> display.wake());
			while (!thread.isDone())
				if (!display.readAndDispatch())
					display.sleep();
		}
		thread.join();
	}

}
