/*
 * Robolectric walk through the app's first screens. It resolves the launcher activity from the
 * package manager and builds it, fills the login fields, taps 登录, and rebuilds the activity that
 * login starts as HomeActivity. The test then runs the main looper until the banner's first image
 * has replaced its placeholder and a dialog has appeared, dismisses that dialog and captures Home.
 * Each capture goes through show(), which prints the visible texts gathered by collect() and then
 * draws the window into a PNG under target/. ServerRule supplies the back end and resets the
 * fast-click guard before the test.
 */
package com.velratro.tmc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README "## Start"): the stand-in, the launcher LoginActivity, the seeded account typed in, then Home
 * with its banner; prints each screen's visible texts and saves a screenshot of each as target/start-*.png.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Starts the back end before the test and stops it after; login and Home load their data from
     * it.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        // Taking the class from the launch intent, not a fixed class, makes the test start
        // wherever the manifest says the app starts.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // visible() attaches the window, so the decor view has a size for the screenshot taken in
        // show().
        Activity login = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().visible().get();
        show("1-login", login.getWindow().getDecorView());

        ((EditText) login.findViewById(R.id.home_login_cardnum)).setText("VT001");
        ((EditText) login.findViewById(R.id.home_login_username)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.home_login_password)).setText("abc12345");
        show("2-login-typed", login.getWindow().getDecorView());
        // Ui.click first waits for the text, then climbs from it to the nearest view that has a
        // click listener.
        Ui.click(login, "登录");
        // Login answers asynchronously; the intent is only peeked here, so it stays queued for
        // getNextStartedActivity below.
        Ui.await(() -> shadowOf(login).peekNextStartedActivity() != null);

        // Robolectric records a started activity but does not launch it, so Home is built from the
        // captured intent with its extras.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().visible().get();
        // The banner container's first child is taken as the ViewPager holding the images.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.index_banner)).getChildAt(0);
        // Polls the looper for up to ten seconds, the limit set in Ui.await.
        Ui.await(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // lets frames be drawn, so Glide gets a size
            // Until the adapter has pages the ViewPager has no children, so first stays null.
            Drawable first = banner.getChildCount() > 0 ? ((ImageView) banner.getChildAt(0)).getDrawable() : null;
            // Both must hold in the same poll: a loaded image and the dialog shown over Home.
            return first != null && !(first instanceof GradientDrawable) // the placeholder is gone
                    && ShadowDialog.getLatestDialog() != null;
        });
        System.out.println("== home banner: " + banner.getAdapter().getCount() + " images loaded");
        // The dialog found by the wait is the one captured and dismissed next.
        Dialog update = ShadowDialog.getLatestDialog();
        show("3-home-update", update.getWindow().getDecorView());
        // The tap goes straight to the TextView found for 稍后再说, so that view must carry the click
        // listener itself.
        Ui.find(update.getWindow().getDecorView(), "稍后再说").performClick();
        // Runs the looper for about 300 ms, so whatever the dismissal starts is done before the
        // capture.
        Ui.settle();
        show("4-home", home.getWindow().getDecorView());
    }

    /**
     * Texts are read from the tree as it is; the image is taken after a re-layout at the window's
     * current size.
     */
    private static void show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + ": " + texts);
        // EXACTLY specs at the window's own size lay the tree out before drawing; a window of zero
        // width or height would make createBitmap throw.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // ARGB_8888 keeps transparency, so erased areas stay transparent in the PNG.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot)); // starts the images' fade-in, drawn again once it is over
        // One second of looper time lets the fade-in started by the first draw finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Clears the half-faded first frame so the second draw does not paint over it.
        shot.eraseColor(0);
        root.draw(new Canvas(shot));
        // Relative path, so the file goes to target/ under the working directory; that folder must
        // already exist or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The texts shown, and the hint of an empty field. */
    private static void collect(View view, List<String> out) {
        // isShown also checks every ancestor, so a hidden view and its whole subtree are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field reports its hint; otherwise the text goes through the transformation
            // method, so a password field is listed masked, as it is drawn.
            CharSequence shown = text.getText().length() == 0 ? text.getHint() : text.getTransformationMethod() == null
                    ? text.getText() : text.getTransformationMethod().getTransformation(text.getText(), text);
            // A missing hint or an empty result adds nothing.
            if (shown != null && shown.length() > 0) {
                out.add(String.valueOf(shown));
            }
        }
        // Children are visited in order, so texts come out depth-first from the top of the tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
