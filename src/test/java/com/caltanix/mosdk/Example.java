package com.caltanix.mosdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A host app's part, in short: shows one of the library's layouts in an Activity and prints its views.
 * Run: mvn -q test -Dtest=Example -Dlayout=mosdk_form_join (default mosdk_form_login).
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void show() {
        String name = System.getProperty("layout", "mosdk_form_login");
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(R.style.mosdk_style_activity);
        Activity activity = controller.setup().get();
        int layout = activity.getResources().getIdentifier(name, "layout", "com.caltanix.mosdk");
        if (layout == 0) {
            System.out.println(name + ": no such layout in mosdk");
            return;
        }
        activity.setContentView(layout);
        System.out.println(name);
        print(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), "  ");
    }

    /** Prints the view as a line (its id's name, its class, its text or hint), then its children below it. */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent);
        if (view.getId() != View.NO_ID) {
            line.append(view.getResources().getResourceEntryName(view.getId())).append(' ');
        }
        line.append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                line.append(" \"").append(text.getText()).append('"');
            } else if (text.getHint() != null) {
                line.append(" hint \"").append(text.getHint()).append('"');
            }
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
