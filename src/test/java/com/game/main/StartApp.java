/*
 * Runs a whole first launch under Robolectric and prints each screen, the permission prompt and
 * where the two template ads land, for a person to read. It follows the launcher intent to the
 * splash, agrees, grants the prompt and waits out the splash ad. It then opens the game from the
 * intent the splash started and shows each template ad in turn.
 */
package com.game.main;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.callevex.manager.vivo.TemplateNaUtils;
import com.callevex.manager.vivo.TemplateUtils;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Starts the app under Robolectric as Android would, as a new user, then shows the game's two template ads. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // Lets the class run as a plain program; the exit code is 0 only when the test passes.
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    private static Activity open(Intent intent) throws Exception {
        System.out.println("== screen " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
        // The class comes from the intent's component, so any started activity can be opened this
        // way; setup runs create, start and resume.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void printAds(View view) {
        if (view instanceof VivoNativeExpressView) {
            View box = (View) view.getParent();
            // The template slot is a LinearLayout and the positioned box sits in a FrameLayout;
            // both kinds of params extend MarginLayoutParams, so this cast holds for either ad.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) box.getLayoutParams();
            System.out.println("== ad view in " + box.getClass().getSimpleName() + " " + box.getWidth() + "x" + box.getHeight()
                    + " margins " + params.leftMargin + "," + params.topMargin + "; ad " + view.getWidth() + "x" + view.getHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printAds(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        // Echoes all log output, the ad SDK's lines and the AdReq records included, to standard
        // output.
        ShadowLog.stream = System.out;
        Intent launcher = CmgameApplication.mContext.getPackageManager()
                .getLaunchIntentForPackage(CmgameApplication.mContext.getPackageName());
        Activity splash = open(launcher);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.PermissionsRequest prompt = shadowOf(splash).getLastRequestedPermission();
        System.out.println("== permission prompt " + String.join(",", prompt.requestedPermissions) + ": granted");
        // Consumes the intent recorded for the permission request, so the later
        // getNextStartedActivity returns the game.
        shadowOf(splash).getNextStartedActivity();
        splash.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // 10 seconds covers the splash ad, after which the splash starts the game.
        idle(10_000);
        Activity game = open(shadowOf(splash).getNextStartedActivity());

        TemplateUtils.getInstance(game).setTemplate("template-demo");
        idle(1000);
        printAds(game.getWindow().getDecorView());
        // Removed first, so the second printout shows only the positioned ad.
        TemplateUtils.getInstance(game).destroy();
        TemplateNaUtils.getInstance(game).setTemplate("template-na-demo", "{\"winSize\":{\"width\":720,\"height\":1280},"
                + "\"nowSize\":{\"width\":600,\"height\":300},\"nowPos\":{\"x\":-300,\"y\":-340},\"adtype\":1}");
        idle(1000);
        printAds(game.getWindow().getDecorView());
    }
}
