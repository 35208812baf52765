package com.game.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.callevex.manager.SdkManager;

/**
 * Stand-in for the game's main activity: the game itself is not part of this code, so a plain
 * screen takes its place. It hands itself to SdkManager, which shows the spot ad in it.
 */
public class GameMain extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(R.string.game_stand_in);
        view.setGravity(Gravity.CENTER);
        setContentView(view);
        // SdkManager keeps only the last activity given, so each new GameMain becomes the one that
        // spot ads open in.
        SdkManager.getInstance().setActivity(this);
    }
}
