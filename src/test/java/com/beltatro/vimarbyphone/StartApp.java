/*
 * Not a check but a tool: it builds the app's launcher activity in Robolectric and prints every
 * visible text, or its hint, in tree order. If the launcher immediately starts another screen,
 * that screen is built and printed too. Nothing is asserted, so the test fails only if building a
 * screen throws.
 */
package com.beltatro.vimarbyphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app's launcher activity in Robolectric and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Without media info, Robolectric's media player shadow cannot play any sound a screen
        // starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Context app = RuntimeEnvironment.getApplication();
        // The package manager resolves the launcher intent declared in the app's manifest.
        Activity launcher = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // On a fresh install the launcher forwards straight to another screen (see StartTest), so
        // that one is printed as well. Only the first forward is followed.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (next != null) {
            show(next);
        }
    }

    private static Activity show(Intent intent) throws Exception {
        // The class named in the intent's component is loaded by name and must be an Activity, or
        // asSubclass throws.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== " + type.getName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        // A view that is not shown is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint instead, so form fields still show what they ask for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        // Children are visited depth first, in their order in the group, so the output follows the
        // screen's layout.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
