/*
 * Hosts the music screen: on a fresh start it puts a PlaylistPagerFragment into layer_container,
 * and it pairs the ButterKnife binding made in onCreate with its release in onDestroy.
 */
package com.galsato.localvideo.hdmaxplayernew.musicFiles.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.musicFiles.ui.page.subpages.PlaylistPagerFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The music screen: the playlist page in layer_container above the bottom navigation.
 */
public class AppActivity extends AppCompatActivity {
    public ConstraintLayout mAppRootView;
    public FrameLayout mLayerContainerView;
    public Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_app);
        unbinder = ButterKnife.bind(this);
        // Only on a first launch; after recreation the fragment manager restores the page it
        // already holds, and replacing it would throw that page and its state away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layer_container, new PlaylistPagerFragment())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the activity is still whole.
        unbinder.unbind();
        super.onDestroy();
    }
}
