/*
 * Hosts a PhotoListFragment for one album and opens the full-screen viewer when a photo is tapped.
 * The tapped list goes to the viewer through the MediaHolder singleton, with only the position in
 * the intent. A RESULT_OK from the viewer marks deletions and reloads the grid, and the flag is
 * returned to the caller on back.
 */
package com.galsato.localvideo.hdmaxplayernew.allothers;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.allothers.extra.FullScreenPhotos;

import java.util.ArrayList;

import app.gallery.photos.MediaHolder;
import app.gallery.photos.MediaStoreData;
import app.gallery.photos.PhotoListFragment;

/**
 * Shows the photos of one album: the MediaStore bucket in "bucket_id", or the statuses folder when
 * "path" is sent instead. Returns METHOD_NAME = true when photos were deleted.
 */
public class PhotoAlbumDetailActivity extends AppCompatActivity implements PhotoListFragment.OnPhotoClickListener {

    /**
     * Request code that ties the viewer's result back to onActivityResult.
     */
    public static final int FULL_SCREEN_REQUEST = 3770;

    /**
     * Once set it stays true for this activity, so the caller hears of any deletion even after
     * several viewer visits.
     */
    public boolean itemsDeleted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("BUCKET_NAME"));

        // On recreation the fragment manager restores the existing fragment, so a new one is only
        // added the first time.
        if (savedInstanceState == null) {
            String bucketId = getIntent().getStringExtra("bucket_id");
            // A bucket id becomes a one-element filter array; without one the fragment gets a null
            // filter and true as its third argument.
            PhotoListFragment fragment = bucketId != null
                    ? PhotoListFragment.newInstance(0, new String[]{bucketId}, false)
                    : PhotoListFragment.newInstance(0, null, true);
            getSupportFragmentManager().beginTransaction().replace(R.id.photo_list_container, fragment).commit();
        }
    }

    @Override
    public void onPhotoClick(ArrayList<MediaStoreData> photos, int position) {
        // The list is passed through the shared holder rather than the intent; the viewer gets
        // only the start index under "POS".
        MediaHolder.INSTANCE.items = photos;
        Intent intent = new Intent(this, FullScreenPhotos.class);
        intent.putExtra("POS", position);
        startActivityForResult(intent, FULL_SCREEN_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The viewer deleted photos: note it for the album list and reload this grid.
        if (requestCode == FULL_SCREEN_REQUEST && resultCode == RESULT_OK) {
            itemsDeleted = true;
            PhotoListFragment fragment = (PhotoListFragment) getSupportFragmentManager().findFragmentById(R.id.photo_list_container);
            if (fragment != null) {
                fragment.refreshPhotos();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed so the result is set either way.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK; the extra carries whether any photos were deleted.
        Intent intent = new Intent();
        intent.putExtra("METHOD_NAME", itemsDeleted);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
