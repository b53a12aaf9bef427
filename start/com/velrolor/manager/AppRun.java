package com.velrolor.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import agentserver.AgentServer;

/**
 * Runs the app under Robolectric against the server replacement in stubs/server: points the
 * app's base address at this machine, starts a fresh server, lets the app's AsyncTasks finish,
 * follows the activities it starts and prints what a screen shows.
 */
public final class AppRun {

	private static final AtomicInteger running = new AtomicInteger();
	/** One background thread, in order, as Android's AsyncTask.execute runs them. */
	private static final ExecutorService serial = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "AsyncTask");
		thread.setDaemon(true);
		return thread;
	});
	private static AgentServer server;

	/** Starts a fresh server (its seed reloaded) on this machine, where the app's base points. */
	public static void startServer() throws Exception {
		if (System.getProperty("agent.server.base") == null) {
			try (ServerSocket socket = new ServerSocket(0)) {
				System.setProperty("agent.server.port", String.valueOf(socket.getLocalPort()));
			}
			System.setProperty("agent.server.base", "http://127.0.0.1:"
					+ System.getProperty("agent.server.port") + "/csystem");
		}
		stopServer();
		server = new AgentServer(Integer.parseInt(System.getProperty("agent.server.port")),
				"stubs/server/seed.json");
		server.start();
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			running.incrementAndGet();
			serial.execute(() -> {
				try {
					task.run();
				} finally {
					running.decrementAndGet();
				}
			});
		});
	}

	public static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Runs the main looper until no AsyncTask is left running, for at most ten seconds. */
	public static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (running.get() == 0) {
				shadowOf(Looper.getMainLooper()).idle();
				if (running.get() == 0) {
					return;
				}
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/** Settles, then opens each activity that the current one started, and returns the last. */
	public static Activity follow(Activity activity) throws InterruptedException {
		settle();
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) != null
				&& next.getComponent() != null) {
			activity = Robolectric.buildActivity(classOf(next), next).setup().get();
			settle();
		}
		return activity;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts a person sees: the activity's, then a showing dialog's, then the last toast. */
	public static String describe(Activity activity) {
		StringBuilder screen = new StringBuilder(activity.getClass().getSimpleName() + ":");
		texts(activity.getWindow().getDecorView(), screen);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			screen.append("\n[dialog]");
			texts(dialog.getWindow().getDecorView(), screen);
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			screen.append("\n[toast] ").append(ShadowToast.getTextOfLatestToast());
		}
		return screen.toString();
	}

	private static void texts(View view, StringBuilder screen) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			screen.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), screen);
			}
		}
	}
}
