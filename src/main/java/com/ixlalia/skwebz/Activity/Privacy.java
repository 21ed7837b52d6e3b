/*
 * Shows the privacy screen by inflating activity_privacy, with no state, loading or navigation of
 * its own.
 */
package com.ixlalia.skwebz.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlalia.skwebz.R;

public class Privacy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }
}
