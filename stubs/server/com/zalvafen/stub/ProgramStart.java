/*
 * Drives the app under Robolectric until it settles. Each pass idles the main looper, builds any
 * activity started since the last pass and tears down finished ones. The loop ends after three
 * seconds with no new start, or after a minute. The newest unfinished activity, with any showing
 * dialog centred over the dimmed screen, gives the printout and the picture.
 */
package com.zalvafen.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program as its host would: starts the stub servers at the addresses the app's
 * settings name, creates the Application, starts the launcher Activity, runs the main looper and
 * follows each Activity the app starts. When the app has settled it prints the texts of the
 * screen shown and saves its picture as target/start-screen.png.
 * Run by the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
	private static final long SETTLE_MS = 3000;
	private static final long LIMIT_MS = 60000;

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int port = Uri.parse(app.getString(app.getResources().getIdentifier("server_url", "string",
				app.getPackageName()))).getPort();
		ContentServer server = new ContentServer(port).start();
		PushServer push = new PushServer(app.getResources().getInteger(app.getResources().getIdentifier("push_port",
				"integer", app.getPackageName())), server).start();
		try {
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();
			started.add(follow(launch));
			long quietSince = System.currentTimeMillis();
			long begin = quietSince;
			while (System.currentTimeMillis() - quietSince < SETTLE_MS && System.currentTimeMillis() - begin < LIMIT_MS) {
				shadowOf(Looper.getMainLooper()).idle();
				Intent next = shadowOf(app).getNextStartedActivity();
				if (next != null && next.getComponent() != null) {
					System.out.println("started " + next.getComponent().getClassName());
					started.add(follow(next));
					quietSince = System.currentTimeMillis();
				}
				for (ActivityController<?> c : started) {
					if (c.get().isFinishing() && !c.get().isDestroyed()) {
						// Robolectric keeps a finishing activity alive until its controller is
						// driven, so its lifecycle is ended here.
						c.pause().stop().destroy();
					}
				}
				Thread.sleep(50);
			}
			Activity shown = started.get(started.size() - 1).get();
			for (int i = started.size() - 1; i >= 0 && shown.isFinishing(); i--) {
				shown = started.get(i).get();
			}
			System.out.println("screen: " + shown.getClass().getName());
			List<String> texts = new ArrayList<String>();
			collect(shown.getWindow().getDecorView(), texts);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				collect(dialog.getWindow().getDecorView(), texts);
			}
			for (String text : texts) {
				System.out.println("  " + text);
			}
			save(shown, dialog != null && dialog.isShowing() ? dialog : null);
		} finally {
			push.stop();
			server.stop();
		}
	}

	private static ActivityController<?> follow(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup();
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static void save(Activity activity, Dialog dialog) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = Math.max(root.getWidth(), 320);
		int height = Math.max(root.getHeight(), 480);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		root.draw(canvas);
		if (dialog != null) {
			View top = dialog.getWindow().getDecorView();
			canvas.drawColor(0x80000000);
			canvas.translate((width - top.getWidth()) / 2f, (height - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		File file = new File("target/start-screen.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture: " + file.getAbsolutePath());
	}
}
