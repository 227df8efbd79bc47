package com.galsato.localvideo.hdmaxplayernew.allothers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galsato.localvideo.hdmaxplayernew.R;

/**
 * Explains, in steps, how to find and download a video with the browser.
 */
public class HowToUseScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_to_use_screen);
    }
}
