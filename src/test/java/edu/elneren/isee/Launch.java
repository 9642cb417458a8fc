/*
 * Starts the map screen under Robolectric with native graphics, draws its whole window into a
 * bitmap saved as target/screen.png, and prints that file's path and the text of the message line.
 */
package edu.elneren.isee;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start (`mvn -q test -Dtest=Launch`): the host starts MapActivity and shows its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
		View window = activity.getWindow().getDecorView();
		// The bitmap takes the laid-out size of the decor view; native graphics mode makes drawing
		// produce real pixels.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 does not change the output.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + file.getAbsolutePath());
		System.out.println("Message line: " + ((TextView) activity.findViewById(R.id.message_text)).getText());
	}
}
