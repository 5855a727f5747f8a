package com.valrorio.arubautilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not one of the tests: run with -Dtest=StartScreen): MainActivity under
 * Robolectric, the drawer entry named by -Dentry opened from the drawer (Home when none), the drawer's titles
 * and the texts on screen printed, and the window written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartScreen {

    @Test
    public void start() throws Exception {
        // As the tests start it: the device has the cell and RTT features, the radio's shadow a DHCP lease, and the
        // ALE server setting points at this machine.
        MainActivity activity = AppStart.start(true);
        ListView drawer = activity.findViewById(R.id.navigation_drawer);
        StringBuilder titles = new StringBuilder("Drawer:");
        for (int i = drawer.getHeaderViewsCount(); i < drawer.getAdapter().getCount(); i++) {
            titles.append(i == drawer.getHeaderViewsCount() ? " " : " | ").append(drawer.getAdapter().getItem(i));
        }
        System.out.println(titles);
        String entry = System.getProperty("entry", "Home");
        int position = Arrays.asList(MainActivity.drawerTitles).indexOf(entry) + drawer.getHeaderViewsCount();
        if (position < drawer.getHeaderViewsCount()) {
            throw new IllegalArgumentException("No drawer entry " + entry);
        }
        AppStart.open(activity, position);
        AppStart.idle(400);
        View window = activity.getWindow().getDecorView();
        System.out.println("Screen " + entry + ":");
        printTexts(window);
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", "\n  "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
