/*
 * Runs the launch screen: a start button, a banner and a four-column grid of sponsored apps
 * fetched from a server. Tapping start asks adManager for an ad tagged "Start_Local_Activity", the
 * action name the listener built in the constructor answers by opening StartSecondActivity.
 * onCreate posts the package name to ActionHelper.serverUrl plus "Api_Sponser.php";
 * SponsorResponseHandler parses the JSON reply into the static ActionHelper.apps list and fills
 * the grid, and grid taps read that same list by position to open a store page.
 */
package com.galsato.localvideo.hdmaxplayernew;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.galsato.localvideo.hdmaxplayernew.AdsAndCommonFiles.ExitDialogActivity;

import cz.msebera.android.httpclient.Header;

import app.ads.ActionCallback;
import app.ads.ActionHelper;
import app.media.player.core.ads.AppAdapter;
import app.media.player.core.ads.AppItem;
import app.ads.ItemClickSupport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {


    public ImageView start;
    public ActionHelper adManager;
    public ActionCallback actionListener;
    public RecyclerView recyclerView;
    public LinearLayout bannerLayout;


    /**
     * The listener is built here so it exists before onCreate hands it to ActionHelper.
     */
    public StartActivity() {
        new ArrayList<>();
        new ArrayList<>();
        actionListener = new ActionCallback() {
            @Override
            public void onAction(int id, String action, String extraData) {
                switch (action) {
                    case "Start_Local_Activity": {
                        Intent intent = new Intent(StartActivity.this, StartSecondActivity.class);
                        startActivity(intent);
                        break;
                    }
                }
            }
        };

    }

    @Override  public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);


        recyclerView = (RecyclerView) findViewById(R.id.recyel_view);
        bannerLayout = (LinearLayout)findViewById(R.id.bannerbottom_ll);
        adManager = new ActionHelper(StartActivity.this, actionListener);
        adManager.loadBanner(bannerLayout);
        // Reuses an ItemClickSupport already stored in the view's tag, otherwise creates one.
        ItemClickSupport itemClickSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (itemClickSupport == null) {
            itemClickSupport = new ItemClickSupport(recyclerView);
        }
        itemClickSupport.listener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                // Positions index ActionHelper.apps, the same list the adapter displays, so a tap
                // maps to the app shown at that position.
                final String packageName = ActionHelper.apps.get(position).packageName;
                try {
                    // The market: scheme is tried first; if no app handles it, the web store page
                    // opens instead.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        };

        // Without a network the sponsor request is skipped and the grid stays empty.
        if ( adManager != null && adManager.isNetworkAvailable(getApplicationContext())) {

            RequestParams requestParams = new RequestParams();
            // HTTP on port 80 and HTTPS on 443, with a 60000 ms (60 s) timeout.
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            client.setTimeout(60000);
            requestParams.put("pkg_name", getPackageName());
            client.post(ActionHelper.serverUrl + "Api_Sponser.php", requestParams, new SponsorResponseHandler());
        }


        start = (ImageView) findViewById(R.id.start);

        start.setOnClickListener(this);


    }

    /**
     * When adManager is absent, the exit dialog starts in a fresh task and this activity finishes.
     */
    @Override   public void onBackPressed() {
        if (adManager != null) {
            adManager.handleBackPress(this, true);
        } else {
            Intent intent = new Intent(StartActivity.this, ExitDialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();        }

    }

    @Override    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start: {
                // The action name matches the case the constructor's listener handles.
                adManager.showAd(0, "Start_Local_Activity", "0", true);
            }                break;
            default:
                break;
        }
    }

    public class SponsorResponseHandler extends AsyncHttpResponseHandler {
        @Override      public void onStart() {
            super.onStart();
        }
        @Override   public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            try {
                String pkg_name = getPackageName();
                // Builds a new list on each reply and drops entries whose apppkg equals this app's
                // package; for example, 3 entries including this app yield 2 tiles. An entry
                // missing apppkg, appname or applogo throws, and the catch then leaves the grid
                // without an adapter.
                JSONArray jArray = new JSONArray(new String(response));
                ActionHelper.apps = new ArrayList<>();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json_data = jArray.getJSONObject(i);
                    AppItem appData = new AppItem();
                    if (!pkg_name.equals(json_data.getString("apppkg"))) {
                        appData.packageName = json_data.getString("apppkg");
                        appData.name = json_data.getString("appname");
                        appData.logoUrl = json_data.getString("applogo");
                        ActionHelper.apps.add(appData);
                    }
                }
                AppAdapter appAdapter = new AppAdapter(getApplicationContext(), ActionHelper.apps);
                GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 4, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(appAdapter);
            } catch (Exception e) {
            }
        }
        /**
         * On failure nothing changes and the grid stays empty.
         */
        @Override public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        }
    }

}
