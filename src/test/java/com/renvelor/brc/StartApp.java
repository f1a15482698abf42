/*
 * Reuses AppStartTest.start to walk through consent, splash and the main tabs. For each screen it
 * prints the visible texts and draws the decor view into a PNG under target/screens, named after
 * the screen with spaces turned into underscores. NATIVE graphics mode is what makes the draw
 * produce real pixels.
 */
package com.renvelor.brc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=StartApp): runs the app's own start on Robolectric and
 * prints each screen it reaches with its visible text; a PNG of each goes to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void run() throws Exception {
        File dir = new File("target/screens");
        // mkdirs also creates target if needed, and existing PNGs of the same name are
        // overwritten.
        dir.mkdirs();
        AppStartTest.start((name, root) -> {
            System.out.println("== " + name + ": " + AppStartTest.texts(root, new ArrayList<>()));
            // A view that has not been laid out has zero size, which createBitmap rejects, so each
            // side is kept at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, name.replace(' ', '_') + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (java.io.IOException e) {
                // The callback is a BiConsumer and cannot throw a checked exception, so the
                // IOException is wrapped.
                throw new RuntimeException(e);
            }
            System.out.println("   screenshot " + png.getPath());
        });
    }
}
