/*
 * Shows an exit confirmation screen with a four-column grid of promoted apps taken from the shared
 * ActionHelper.apps list. The yes button ends the process, and the no button opens BaseActivity
 * and finishes this screen. Tapping a grid cell opens that app's store listing. The click listener
 * looks up ActionHelper.apps by position, so the adapter and the listener must see the same list
 * in the same order.
 */
package com.galsato.localvideo.hdmaxplayernew.AdsAndCommonFiles;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsato.localvideo.hdmaxplayernew.BaseActivity;
import com.galsato.localvideo.hdmaxplayernew.R;

import app.ads.ActionHelper;
import app.media.player.core.ads.AppAdapter;
import app.ads.ItemClickSupport;

public class ExitDialogActivity extends AppCompatActivity implements View.OnClickListener {

    public RecyclerView appsRecyclerView;
    public TextView yesButton, noButton;

    ActionHelper adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backexit);
        adManager = new ActionHelper(ExitDialogActivity.this);

        yesButton = (TextView) findViewById(R.id.yes);
        noButton = (TextView) findViewById(R.id.no);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        appsRecyclerView = (RecyclerView) findViewById(R.id.recyel_view);
        // reuse the click support already attached to this view, if any
        ItemClickSupport itemClickSupport = (ItemClickSupport) appsRecyclerView.getTag(R.id.item_click_support);
        if (itemClickSupport == null) {
            itemClickSupport = new ItemClickSupport(appsRecyclerView);
        }
        // Assigning the listener field replaces any listener left on a reused support object, so
        // grid clicks reach this activity's handler.
        itemClickSupport.listener = onItemClickListener;

        // The grid is set up only when the shared list is non-null and non-empty. Otherwise the
        // RecyclerView has no adapter or layout manager and shows nothing.
        if (ActionHelper.apps != null) {
            if (ActionHelper.apps.size() > 0) {
                AppAdapter appsAdapter = new AppAdapter(getApplicationContext(), ActionHelper.apps);
                // Four columns, vertical scrolling, not reversed. For example, 10 apps fill three
                // rows of 4, 4 and 2.
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 4, GridLayoutManager.VERTICAL, false);
                appsRecyclerView.setLayoutManager(mLayoutManager);
                appsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                // Fixed size lets RecyclerView skip re-measuring itself when item content changes.
                appsRecyclerView.setHasFixedSize(true);
                appsRecyclerView.setAdapter(appsAdapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes:
                // Ends the whole process rather than only finishing this activity.
                System.exit(0);
                break;
            case R.id.no:
                // Starts a new BaseActivity and then finishes this screen, so pressing back there
                // does not come back here.
                Intent intent = new Intent(ExitDialogActivity.this, BaseActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    ItemClickSupport.OnItemClickListener onItemClickListener = new ItemClickSupport.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView recyclerView, int position, View v) {
            // The position indexes ActionHelper.apps directly, the same list that was handed to
            // the adapter.
            final String appPackageName = ActionHelper.apps.get(position).packageName;
            try {
                // The market: scheme needs an installed store app. If no activity can handle it,
                // the ActivityNotFoundException leads to the same listing opened as a web URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    };

}
