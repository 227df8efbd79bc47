/*
 * Shows a list of photo records full screen, one per page, in a ViewPager whose pages are
 * PhotoFragment instances built by PhotoPagerAdapter from the shared photos list. onCreate takes
 * the list from MediaHolder and the start index from the POS extra. The bottom buttons and the
 * toolbar then act on the page the pager reports as current. Deleting removes the entry from
 * photos, which the adapter also holds, and notifyDataSetChanged rebuilds the pages; the deleted
 * flag then decides the result code sent back on leaving. A tap on a page calls back into
 * toggleControls to hide or show the toolbar and bottom bar.
 */
package com.galsato.localvideo.hdmaxplayernew.allothers.extra;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.galsato.localvideo.hdmaxplayernew.AppExit;
import com.galsato.localvideo.hdmaxplayernew.R;

import app.ads.ActionHelper;
import app.gallery.photos.AppHelper;
import app.gallery.photos.AppPrefs;
import app.gallery.photos.DeletePhotoListener;
import app.gallery.photos.DeletePhotoNotShowListener;
import app.gallery.photos.MediaHolder;
import app.gallery.photos.MediaStoreData;
import app.gallery.photos.PhotoDeleteConfirmListener;
import app.gallery.photos.PhotoDeleteDialogListener;
import app.media.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FullScreenPhotos extends AppCompatActivity implements View.OnClickListener {
    public Toolbar toolbar;
    /**
     * Index of the leftmost page on screen as reported by onPageScrolled; after onCreate only the
     * info button reads it, while the other actions ask the pager for getCurrentItem.
     */
    public int currentPosition = 0;
    public ViewPager viewPager;
    public View bottomView;

    /**
     * Same list object the adapter holds as items, so removing or adding here changes the pages
     * once notifyDataSetChanged runs.
     */
    public ArrayList<MediaStoreData> photos;
    public PhotoPagerAdapter pagerAdapter;

    public ActionHelper bannerAd;
    public LinearLayout bannerLayout;
    /**
     * Set when a deletion goes through deleteCurrentPhoto or deletePhoto(); onBackPressed turns it
     * into RESULT_OK.
     */
    public boolean deleted = false;


    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppHelper.setAppLanguage(FullScreenPhotos.this);
        setContentView(R.layout.activity_full_screen_photos);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.gradientShadow).setVisibility(View.GONE);

        bannerAd = new ActionHelper(FullScreenPhotos.this);

        bannerLayout = (LinearLayout) findViewById(R.id.bannerbottom_ll);
        bannerAd.loadBanner(bannerLayout);

        // Take the photo list handed over by the caller and clear it from the holder
        MediaHolder holder = MediaHolder.INSTANCE;
        List<MediaStoreData> items = holder.items;
        holder.items = null;

        // The cast requires the handed-over list to be an ArrayList; a null list gives zero pages
        // because the adapter counts null as empty and the title steps check for null.
        photos = (ArrayList<MediaStoreData>) items;
        currentPosition = getIntent().getIntExtra("POS", 0);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), photos);

        viewPager = (ViewPager) findViewById(R.id.container);
        bottomView = findViewById(R.id.bottomview_holder);
        viewPager.setAdapter(pagerAdapter);
        // POS defaults to 0 when absent, and passing false jumps to that page without a scroll
        // animation.
        viewPager.setCurrentItem(currentPosition, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // Receives the index of the leftmost visible page, so while swiping toward the
                // next page it still holds the old one.
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                if (toolbar != null && photos != null) {
                    // The title is 1-based: selecting index 2 of 10 photos shows 3/10.
                    toolbar.setTitle((i + 1) + "/" + photos.size());
                }
            }
        });

        if (photos != null) {
            // The first title has to be set here, because setCurrentItem above ran before the
            // listener was added and so fired no onPageSelected.
            setTitle((viewPager.getCurrentItem() + 1) + "/" + photos.size());
        }
        findViewById(R.id.imageButtonDelete).setOnClickListener(this);
        findViewById(R.id.imageButtonInfo).setOnClickListener(this);
        findViewById(R.id.imageButton_set_as).setOnClickListener(this);
        findViewById(R.id.imageButtonshare).setOnClickListener(this);
        findViewById(R.id.imageButtonEdit).setVisibility(View.GONE);
    }

    /**
     * Confirmation used by deleteCurrentPhoto: the positive button hands the chosen entry and
     * activity to DeletePhotoListener, and the checkbox, unchecked at first, reports to
     * DeletePhotoNotShowListener.
     */
    public final void showDeleteDialog(final Activity activity, final MediaStoreData mediaStoreData) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title("Delete Photo");
        builder.theme(Theme.LIGHT);
        builder.content("This Photo would be deleted permanently from the device.");
        builder.positiveText(R.string.delete);
        builder.checkBoxPrompt(builder.getContext().getResources().getText(R.string.update_not_show), false,
                new DeletePhotoNotShowListener(this, activity));
        builder.negativeText(R.string.cancel).onPositive(new DeletePhotoListener(this, mediaStoreData, activity));
        builder.show();
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        intent.putExtra("DELETED", true);
        // The DELETED extra is true in both cases, so the caller can tell whether anything was
        // deleted only from the result code.
        setResult(deleted ? RESULT_OK : RESULT_CANCELED, intent);
        AppExit.exit(this);
        this.overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);

    }

    /**
     * Static, so it can be shown over any activity; it offers to install a separate gallery app,
     * and the layout is inflated without a parent because the dialog supplies its own container.
     */
    public static void showGalleryInstallDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View v = LayoutInflater.from(activity).inflate(R.layout.gallery_app_install_screen, null);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        Window window_feedback = dialog.getWindow();
        window_feedback.setBackgroundDrawableResource(R.drawable.bg_yellow_round);
        dialog.show();
        ImageButton notreally = (ImageButton) v.findViewById(R.id.notreally);
        notreally.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();

                    if (AppHelper.isActivityAlive(activity)) {
                        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.thank_you), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        Button yes = (Button) v.findViewById(R.id.enjoyyes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Opens the store listing for that app through ACTION_VIEW, but only while the
                // host activity still passes the alive check.
                if (AppHelper.isActivityAlive(activity))
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.galsato.localvideo.hdmaxplayernew.allothers.photosgallery")));

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButton_set_as:
                try {
                    // The uri field is used as a filesystem path. Any failure here, such as an
                    // empty list, is swallowed and the tap does nothing.
                    String image_path = photos.get(viewPager.getCurrentItem()).uri;
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    if (image_path != null) {
                        Uri myUri = Uri.fromFile(new File(image_path));
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(myUri, "image/jpg");
                        intent.putExtra("mimeType", "image/jpg");
                        // The chooser lets the user pick which app receives ACTION_ATTACH_DATA,
                        // for example to use the image as a contact photo.
                        startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.imageButtonEdit:
                boolean isGalleryInstalled = false;
                try {
                    // getApplicationInfo throws NameNotFoundException when the package is not
                    // installed, and that is the only way the flag stays false.
                    getApplicationContext().getPackageManager().getApplicationInfo("com.galsato.localvideo.hdmaxplayernew.allothers.photosgallery", 0);
                    isGalleryInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    isGalleryInstalled = false;
                }
                if (isGalleryInstalled) {
                    try {
                        Intent intent = new Intent();
                        String imgPath = photos.get(viewPager.getCurrentItem()).uri;
                        intent.putExtra("COMING_FROM", "VIDEO_APP");
                        intent.putExtra("PATH", imgPath);
                        intent.setAction("com.galsato.localvideo.hdmaxplayernew.allothers.gallery.EDIT_PIC");
                        // Request code 9999 is matched in onActivityResult, where the edited
                        // image's path is inserted as a new first page.
                        startActivityForResult(intent, 9999);
                    } catch (Exception e) {
                        // Reached when the package exists but starting the EDIT_PIC action fails.
                        showGalleryInstallDialog(FullScreenPhotos.this);
                    }
                } else {
                    showGalleryInstallDialog(FullScreenPhotos.this);
                }
                break;
            case R.id.imageButtonDelete:
                // The dialog is shown unless PHOTO_DELETE_DIALOG is stored as false; an absent key
                // means show it.
                SharedPreferences preferences = getSharedPreferences("videoplayerhdmaxplayer", Context.MODE_PRIVATE);
                boolean show_delete_dialog = true;
                if (preferences.contains("PHOTO_DELETE_DIALOG")) {
                    show_delete_dialog = preferences.getBoolean("PHOTO_DELETE_DIALOG", true);
                }
                if (show_delete_dialog) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.title(R.string.delete);
                    builder.theme(Theme.LIGHT);
                    builder.content(R.string.delete_dialog_warning);
                    builder.positiveText(R.string.delete);
                    builder.checkBoxPrompt(builder.getContext().getResources().getText(R.string.update_not_show), false,
                            new PhotoDeleteDialogListener(FullScreenPhotos.this, this));
                    builder.negativeText(R.string.cancel).onPositive(new PhotoDeleteConfirmListener(FullScreenPhotos.this, this));

                    builder.show();
                } else {
                    // With this dialog turned off, deletion goes through deleteCurrentPhoto, which
                    // checks a second preference before deleting.
                    deleteCurrentPhoto();
                }
                break;
            case R.id.imageButtonInfo:
                try {
                    // Uses currentPosition rather than the pager's current item, and ignores any
                    // failure, so an out-of-range index just shows nothing.
                    MediaUtils.showFileProperties(this, photos.get(currentPosition));
                } catch (Exception ignored) {
                }
                break;
            case R.id.imageButtonshare:
                sharePhoto();
                break;
        }
    }

    /**
     * Shares the current page's file through ACTION_SEND. The index check also skips an empty
     * list, since 0 < 0 is false.
     */
    public void sharePhoto() {
        if (photos != null && viewPager != null) {
            if (viewPager.getCurrentItem() < photos.size()) {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                String mPath = photos.get(viewPager.getCurrentItem()).uri;
                // The uri field is treated as a filesystem path here as well.
                final File file = new File(mPath);
                // On API 24 and up, a content URI with a read grant is shared. The authority
                // string must match the provider declared for this app.
                boolean useFileProvider = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
                if (useFileProvider) {

                    try {
                        // getUriForFile throws IllegalArgumentException when the file lies outside
                        // the provider's configured paths, which ends in the toast below.
                        Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), "com.galsato.localvideo.hdmaxplayernew.allothers.music.playvideo.provider", file);
                        intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent, "Share Photo(s)"));
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Error in sharing! Photo is protected.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Below API 24 a plain file URI is passed without any permission grant.
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + mPath));
                    startActivity(Intent.createChooser(intent, "Share Photo(s)"));
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public View onCreateView(String s, Context context, AttributeSet attributeSet) {
        return super.onCreateView(s, context, attributeSet);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Up goes through the same result-setting path as the back button. Every other menu item
        // shares the photo, and true is returned in both cases.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else {
            sharePhoto();
        }
        return true;
    }

    /**
     * The toolbar's visibility alone decides which way to switch, and the bottom bar follows it,
     * so the two stay in step as long as nothing else changes either one.
     */
    public void toggleControls() {
        if (toolbar != null) {

            if (toolbar.getVisibility() == View.VISIBLE) {
                toolbar.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
            }

        }
    }


    public void deleteCurrentPhoto() {
        if (photos != null && viewPager != null) {
            if (viewPager.getCurrentItem() < photos.size()) {
                // If DELETE_PHOTO_DIALOG_NOT_SHOW loads as true, the entry goes to
                // showDeleteDialog and deleted is not set here; otherwise the entry is deleted at
                // once and deleted is set.
                if (AppPrefs.loadBoolean(this, "DELETE_PHOTO_DIALOG_NOT_SHOW")) {
                    MediaStoreData mediaStoreData = photos.get(viewPager.getCurrentItem());
                    showDeleteDialog(this, mediaStoreData);
                } else {
                    deletePhoto(photos.get(viewPager.getCurrentItem()));
                    deleted = true;
                }
            }
        }
    }

    /**
     * Deletes the current page's entry without any prompt; viewPager must already be set, as it is
     * after onCreate.
     */
    public void deletePhoto() {
        if (photos != null && viewPager.getCurrentItem() < photos.size()) {
            deletePhoto(photos.get(viewPager.getCurrentItem()));
            deleted = true;
        }
    }

    /**
     * An entry with a nonzero rowId is deleted from the MediaStore images table by that id. An
     * entry whose rowId is 0 is deleted as a plain file at its uri path. Either way it is removed
     * from the list.
     */
    public void deletePhoto(MediaStoreData mediaStoreData) {
        if (mediaStoreData.rowId != 0) {
            photos.remove(mediaStoreData);
            // withAppendedId adds rowId as the last path segment, so rowId 42 targets the external
            // images URI followed by /42.
            getApplicationContext().getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaStoreData.rowId), null, null);
        } else {
            File f = new File(mediaStoreData.uri);
            // The boolean from delete is ignored, so the entry leaves the list even if the file
            // could not be removed.
            if (f.exists()) f.delete();
            photos.remove(mediaStoreData);
        }
        // Reassigns the list the adapter already holds; notifyDataSetChanged, together with
        // POSITION_NONE in the adapter, then rebuilds the live pages.
        pagerAdapter.items = photos;
        pagerAdapter.notifyDataSetChanged();
        // Recounts against the shorter list: with 10 photos and the page at index 3 deleted, the
        // pager stays on index 3 and the title becomes 4/9.
        toolbar.setTitle((viewPager.getCurrentItem() + 1) + "/" + photos.size());
        Toast.makeText(getApplicationContext(), R.string.file_delete_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the edit action (request 9999) with RESULT_OK and a non-empty PATH
        // extra adds a page.
        if (requestCode == 9999 && resultCode == RESULT_OK) {
            String path = (data != null) ? data.getStringExtra("PATH") : null;
            if (!TextUtils.isEmpty(path)) {
                // The new entry goes to index 0 with the current time in two fields, and
                // setCurrentItem(0) moves the pager to it.
                photos.add(0, new MediaStoreData(0, path, 0, "", System.currentTimeMillis(), System.currentTimeMillis(), 0, ""));
                pagerAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

    }

    /**
     * Creates a fresh PhotoFragment for each position from items. As a FragmentStatePagerAdapter,
     * it destroys pages that leave the offscreen window instead of keeping them.
     */
    public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<MediaStoreData> items;

        // Keeps the fragment references but drops the per-page saved states
        @Override
        public Parcelable saveState() {
            Bundle state = (Bundle) super.saveState();
            if (state != null) {
                // Nulling the states array keeps the saved-instance bundle from growing with the
                // number of pages visited. restoreState accepts a null array, so restored pages
                // rebuild from their arguments alone.
                state.putParcelableArray("states", null);
            }
            return state;

        }


        public PhotoPagerAdapter(FragmentManager fm, ArrayList<MediaStoreData> items) {
            super(fm);
            this.items = items;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its index and its image path as arguments, and the path is what
            // PhotoFragment reads.
            Fragment f = new PhotoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(PhotoFragment.ARG_SECTION_NUMBER, position);
            bundle.putString(PhotoFragment.ARG_IMAGE_PATH, items.get(position).uri);
            f.setArguments(bundle);
            return f;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return items != null ? items.size() : 0;
        }

        // Forces pages to be recreated whenever the data set changes
        @Override
        public int getItemPosition(Object object) {
            // The cost is that each notifyDataSetChanged tears down and recreates every live page,
            // not only the one deleted or added.
            return POSITION_NONE;
        }
    }


    /**
     * Shows one image full screen. It is static with an empty public constructor so the framework
     * can recreate it from its arguments.
     */
    public static class PhotoFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";
        private static final String ARG_IMAGE_PATH = "ARG_IMAGE_PATH";
        public Object imagePath;

        public PhotoFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Arguments must be present, and getItem always sets them; a fragment created without
            // them fails here.
            imagePath = getArguments().getString(ARG_IMAGE_PATH);
        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                       ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_full_screen_photos, container, false);
            ImageView imageView = (ImageView) rootView.findViewById(R.id.full_image);
            // Glide loads the path string asynchronously and ties the request to this fragment's
            // lifecycle.
            Glide.with(this).load(imagePath).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These checks stop a tap during or after teardown, or under a different host
                    // activity, from reaching toggleControls.
                    if (getActivity() != null && !getActivity().isDestroyed() && getActivity() instanceof FullScreenPhotos) {
                        ((FullScreenPhotos) getActivity()).toggleControls();
                    }
                }
            });
            return rootView;
        }
    }
}
