/*
 * Bare AppCompat activity whose only work is inflating com_penguin_nav_ui_activity_main when it is
 * created.
 */
package com.norveto.pennavmap;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_penguin_nav_ui_activity_main);
    }
}
