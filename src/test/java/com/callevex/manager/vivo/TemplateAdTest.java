/*
 * Robolectric tests of the two template ad helpers in the game activity. They check where
 * TemplateUtils and TemplateNaUtils put their ad views in the content frame, how the layout JSON
 * turns into pixels, how a showing spot ad hides the positioned ad, and what happens on repeated
 * and failed loads. Each test starts from reset static helpers and a started ad SDK, and brings on
 * the ad callbacks by running the main looper.
 */
package com.callevex.manager.vivo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.callevex.manager.SdkManager;
import com.game.main.CmgameApplication;
import com.game.main.GameMain;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.xy.httpreq.AdReqUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-mdpi")
public class TemplateAdTest {

    /**
     * A layout on a 720x1280 design window: a 600x300 ad whose position is given relative to the
     * centre. %d takes adtype, which is 1 or 0 in these tests.
     */
    private static final String LAYOUT = "{\"winSize\":{\"width\":720,\"height\":1280},"
            + "\"nowSize\":{\"width\":600,\"height\":300},\"nowPos\":{\"x\":-300,\"y\":-340},\"adtype\":%d}";

    private GameMain game;
    private ViewGroup content;

    @Before
    public void startGame() {
        // The helpers and the spot flag are static, so they are reset here to keep one test's
        // state from reaching the next.
        TemplateUtils.templateUtils = null;
        TemplateNaUtils.templateUtils = null;
        SdkManager.isshowspot = false;
        // Without a media id, VivoAdManager.check refuses every load with error 40001.
        CmgameApplication.initAd();
        game = Robolectric.setupActivity(GameMain.class);
        content = game.findViewById(android.R.id.content);
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Clicks the first view under root whose text contains the given text; if none matches, get(0)
     * throws and the test fails.
     */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void templateShowsAdInLowerColumnAndCloseRemovesIt() {
        TemplateUtils.getInstance(game).setTemplate("tpl");
        idle();
        // The game's own text view plus the template's column.
        assertEquals(2, content.getChildCount());
        LinearLayout column = (LinearLayout) content.getChildAt(1);
        assertEquals(2, column.getChildCount());
        LinearLayout slot = (LinearLayout) column.getChildAt(1);
        assertEquals(4f, ((LinearLayout.LayoutParams) slot.getLayoutParams()).weight, 0f);
        VivoNativeExpressView ad = (VivoNativeExpressView) slot.getChildAt(0);
        // The ad fills the full 360-pixel portrait width at mdpi.
        assertEquals(360, ad.getChildAt(0).getLayoutParams().width);
        String log = ShadowLog.getLogsForTag(AdReqUtils.TAG).toString();
        assertTrue(log.contains("type=nativetemplate action=request location=unknown posid=tpl"));
        assertTrue(log.contains("type=nativetemplate action=show location=unknown posid=tpl"));

        tap(ad, "关闭");
        assertEquals(1, content.getChildCount());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-mdpi")
    public void templateIsCentredInLandscape() {
        TemplateUtils.getInstance(game).setTemplate("tpl");
        idle();
        LinearLayout column = (LinearLayout) content.getChildAt(1);
        assertEquals(1, column.getChildCount());
        VivoNativeExpressView ad = (VivoNativeExpressView) ((ViewGroup) column.getChildAt(0)).getChildAt(0);
        // 360 / 3.5 = 102.86, which the cast cuts to 102 pixels.
        assertEquals((int) (360 / 3.5f), ad.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void templateNaIsPlacedByJsonAndHiddenWhileSpotShows() {
        TemplateNaUtils.getInstance(game).setTemplate("na", String.format(LAYOUT, 1));
        idle();
        View box = content.getChildAt(1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) box.getLayoutParams();
        // window 360x640 on a 720x1280 design: scale 0.5, centre-relative position to top-left
        assertEquals(300, params.width);
        assertEquals(150, params.height);
        assertEquals(30, params.leftMargin);
        assertEquals(490, params.topMargin);
        assertTrue(((ViewGroup) box).getChildAt(0) instanceof VivoNativeExpressView);
        assertEquals(View.VISIBLE, box.getVisibility());

        // With the spot ad showing, the next setTemplate is expected to leave the box gone and the
        // flag down.
        SdkManager.getInstance().showSpot();
        idle();
        assertTrue(SdkManager.isshowspot);
        TemplateNaUtils.getInstance(game).setTemplate("na", String.format(LAYOUT, 1));
        idle();
        assertEquals(View.GONE, content.getChildAt(1).getVisibility());
        assertFalse(SdkManager.isshowspot);
    }

    @Test
    public void setTemplateAgainBeforeReadyKeepsOnlyTheNewAdAndNoFallback() {
        // The empty id fails, and each helper is set again before it is ready. Three children
        // means one view per helper survives, and no dialog means the superseded failure brought
        // no spot ad.
        for (String id : new String[] {"", "tpl", "tpl"}) {
            TemplateUtils.getInstance(game).setTemplate(id);
            TemplateNaUtils.getInstance(game).setTemplate(id, String.format(LAYOUT, 0));
        }
        idle();
        assertEquals(3, content.getChildCount());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        TemplateUtils.getInstance(game).destroy();
        TemplateNaUtils.getInstance(game).destroy();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void failedLoadsFallBackToSpotAdThreeTimesInARow() {
        for (int i = 0; i < 4; i++) {
            TemplateUtils.getInstance(game).setTemplate("");
            TemplateNaUtils.getInstance(game).setTemplate("", String.format(LAYOUT, 0));
            idle();
        }
        // Four failing rounds for each of the two helpers bring three spot dialogs each, six in
        // all, so the fourth failure in a row brings none.
        assertEquals(6, ShadowDialog.getShownDialogs().size());
    }
}
