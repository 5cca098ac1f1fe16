package com.taltetia.currencyconverter;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, not a test (surefire's default includes leave it out): App, then the manifest's
 * launcher, then each activity the app starts, with the main looper run as a phone would. Prints
 * each screen's name and texts as it opens or changes, and ends once nothing changes for 5 s.
 * The rates.url and news.url settings come from the command line (README, "How the app starts").
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    private static final long STEP = 50;

    private String shown = "";

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> screen = open(null,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (long quiet = 0; quiet < 5000; quiet += STEP) {
            Thread.sleep(STEP);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(STEP));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null)
                screen = open(screen, started);
            if (print(screen.get()))
                quiet = 0;
        }
    }

    /** Prints the screen's name and texts where they differ from the last printed; tells if they did. */
    private boolean print(Activity activity) {
        String now = activity.getClass().getSimpleName() + ": "
                + String.join(" | ", texts(activity.getWindow().getDecorView(), new ArrayList<>()));
        if (now.equals(shown))
            return false;
        System.out.println(now);
        shown = now;
        return true;
    }

    /** Starts the intent's activity over the one showing, which stops, or is destroyed if it finished. */
    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> open(ActivityController<? extends Activity> previous,
                                                        Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (previous != null)
            previous.pause();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
        print(next.get());
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing())
                previous.destroy();
        }
        return next;
    }

    /** The texts of the shown TextViews (buttons among them) under a view, in layout order. */
    private List<String> texts(View view, List<String> texts) {
        if (!view.isShown())
            return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), texts);
        return texts;
    }
}
