/*
 * Shows all music tracks on the device as one list page. refresh asks the presenter for the songs,
 * fills the adapter, writes the title and song count, and shows the first song's artwork sharp in
 * front and blurred behind; both view creation and pull to refresh run it. The presenter in turn
 * reads adapter back from this fragment when it starts playback.
 */
package com.galsato.localvideo.hdmaxplayernew.musicFiles.ui.page.subpages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.musicFiles.contract.AbsSongAdapter;
import com.galsato.localvideo.hdmaxplayernew.musicFiles.ui.widget.BlurImageViewChildConstraintLayout;

import java.util.List;

import app.glide.BlurTransformation;
import app.glide.ImageLoader;
import app.media.MediaItem;
import base.music.player.core.app.model.PlaylistOptions;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The playlist page: all songs on the device, the first song's artwork over its blurred copy,
 * play all, shuffle, the options menu and swipe to refresh.
 */
public class PlaylistPagerFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public TextView mPlayAllButton;
    public ImageView mPlayAllIcon;
    public TextView mPlayRandomButton;
    public RecyclerView mRecyclerView;
    public ImageView mImage;
    public TextView mTitle;
    public TextView mArtist;
    public Toolbar toolbar;
    public BlurImageViewChildConstraintLayout back_constraint;
    public View mPlayOptionPanel;
    public SwipeRefreshLayout mSwipeRefresh;

    // the device's songs are not a saved playlist
    public PlaylistOptions options = new PlaylistOptions(-1);
    /**
     * Built with the fragment, before any view exists; its play methods read view.adapter, which
     * is only set in onViewCreated.
     */
    public PlaylistPagerPresenter playlistPresenter = new PlaylistPagerPresenter(this);
    public AbsSongAdapter adapter;
    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_playlist_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The adapter is made per view, so a view rebuilt after the back stack starts empty and
        // refresh fills it.
        adapter = new AbsSongAdapter(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mSwipeRefresh.setOnRefreshListener(this);
        // The first load runs at once; the swipe listener reuses the same path.
        refresh();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    public void refresh() {
        // loadSongs queries on the calling thread, so the list is complete when it returns; a
        // device with no music gives an empty list, not null.
        List<MediaItem> songs = playlistPresenter.loadSongs(getContext());
        adapter.setItems(songs);
        mTitle.setText(R.string.music_all_songs);
        mArtist.setText(getString(R.string.music_song_count, songs.size()));
        // With no songs, null sends showArtwork to its placeholder branch.
        showArtwork(songs.isEmpty() ? null : songs.get(0));
        mSwipeRefresh.setRefreshing(false);
    }

    public void showArtwork(MediaItem song) {
        // The blurred layer is cleared too, so an earlier first song's artwork does not stay
        // behind the placeholder.
        if (song == null) {
            mImage.setImageResource(R.drawable.music_empty);
            back_constraint.blurImageView.setImageDrawable(null);
            return;
        }
        // One request builder feeds two loads of the same song: a drawable with a placeholder on
        // error for the front image, and a blurred bitmap for the background layer;
        // Glide.with(this) ties both to this fragment's lifecycle.
        ImageLoader.ImageRequestBuilder request = new ImageLoader.ImageRequestBuilder(
                new ImageLoader.LoadOptions(Glide.with(this), song), getContext());
        request.asDrawable().error(R.drawable.music_empty).into(mImage);
        request.asBitmap().transform(new BlurTransformation(new BlurTransformation.ContextHolder(getContext())))
                .into(back_constraint.blurImageView);
    }

    /**
     * The artwork does not consume touches.
     */
    public boolean onTouchArt(MotionEvent event) {
        return false;
    }

    @Override
    public void onDestroyView() {
        // The view goes away while the fragment may live on in a back stack, so bindings are
        // released here rather than in onDestroy.
        unbinder.unbind();
        super.onDestroyView();
    }
}
