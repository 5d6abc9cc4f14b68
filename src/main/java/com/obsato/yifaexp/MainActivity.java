/*
 * Launcher that hands over to NaviMainActivity at once and finishes itself, so it never stays in
 * the back stack. It also holds a fixed list of avatar image addresses for other code to use.
 */
package com.obsato.yifaexp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obsato.yifaexp.map.delivergood.navi.NaviMainActivity;

/**
 * Launcher: opens the four tabs; also holds the avatars handed to new users.
 */
public class MainActivity extends Activity {

    /**
     * Twelve entries numbered 1 to 12 in one path pattern, so an index from 0 to 11 is in range.
     */
    public static final String[] AVATARS = {
            "http://app.example/img/avatar/1.png", "http://app.example/img/avatar/2.png",
            "http://app.example/img/avatar/3.png", "http://app.example/img/avatar/4.png",
            "http://app.example/img/avatar/5.png", "http://app.example/img/avatar/6.png",
            "http://app.example/img/avatar/7.png", "http://app.example/img/avatar/8.png",
            "http://app.example/img/avatar/9.png", "http://app.example/img/avatar/10.png",
            "http://app.example/img/avatar/11.png", "http://app.example/img/avatar/12.png"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, NaviMainActivity.class));
        // Because the launcher finishes right after starting the next screen, Back from that
        // screen leaves the app instead of returning here.
        finish();
    }
}
