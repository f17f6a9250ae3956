/*
 * Draws the launcher screen with native graphics once the app has settled; the PNG path is
 * relative to the working directory.
 */
package cn.cyrenia;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.os.*;
import android.view.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;

import java.io.*;

/** 启动：打开清单里MAIN/LAUNCHER的页面，等服务器返回后把屏幕存为target/start.png */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Resolves the launcher entry from the manifest, so the test does not name the activity
		// class.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		View screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get().getWindow().getDecorView();
		// 20 rounds of a 100ms sleep plus an idle give background threads about 2s to post their
		// results to the main looper.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/start.png"));
	}
}
