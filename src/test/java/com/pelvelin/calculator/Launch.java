/*
 * Stores the layout and theme settings with a synchronous commit before the launcher activity is
 * resolved, so the first screen is built with them. The single test fails if the manifest names no
 * launcher activity or if the picture's file cannot be created.
 */
package com.pelvelin.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, as a launcher does: resolves the manifest's launcher
 * activity, starts it and saves a picture of its screen to -Dscreenshot (target/screen.png by
 * default). -Dlayout=Grid and -Dtheme=1 store those settings first, as the Settings screen does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("FINANCIAL_CALCULATORS", Context.MODE_PRIVATE).edit()
				.putString("MAIN_LAYOUT", System.getProperty("layout", "List"))
				.putInt("THEME_INT", Integer.parseInt(System.getProperty("theme", "0")))
				.commit();
		// Gives the intent for the manifest's launcher activity. If there is none, the result is
		// null and the next line throws.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Class.forName returns Class<?>, so an unchecked cast is needed before the class can go
		// to buildActivity.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// visible() attaches the window so the decor view gets laid out with a real size;
		// createBitmap throws when the width or height is zero.
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().visible().get();

		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// With NATIVE graphics mode, drawing into the canvas renders actual pixels rather than
		// recording calls.
		screen.draw(new Canvas(bitmap));
		// A relative default resolves against the working directory, and its folder must already
		// exist or FileOutputStream throws; the absolute form makes the printed path complete.
		File file = new File(System.getProperty("screenshot", "target/screen.png")).getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launcher.getName() + "; its screen is in " + file);
	}
}
