/*
 * Looks up views by id in an inflated layout root, stores them in fields of the
 * PlaylistPagerFragment, and attaches click and touch listeners that forward to the fragment, its
 * presenter or a playlist options dialog. The constructor must run after the layout containing
 * every required id is inflated, because findRequiredView throws when an id is absent. The four
 * View fields keep the listener-bearing views so that unbind can detach those listeners again.
 * unbind clears everything and may only be called once per binding.
 */
package com.galsato.localvideo.hdmaxplayernew.musicFiles.ui.page.subpages;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.musicFiles.ui.widget.BlurImageViewChildConstraintLayout;

import base.music.player.core.app.menu.types.MenuType;
import base.music.player.core.app.model.PlaylistOptions;
import base.music.player.core.app.dialog.playlist.PlaylistOptionsDialog;

public class PlaylistPagerFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bound; unbind sets it to null and treats null as already unbound.
   */
  public PlaylistPagerFragment target;

  /**
   * Views that received a listener, kept only so unbind can remove it.
   */
  public View shuffleButton;

  public View artView;

  public View menuButton;

  public View playAllPanel;

  @SuppressLint("ClickableViewAccessibility")
  public PlaylistPagerFragment_ViewBinding(final PlaylistPagerFragment target,
      View source) {
    this.target = target;

    View view;
    // castView checks the found view against the expected class, so a layout change to another
    // widget type fails here rather than later in the fragment.
    target.mPlayAllButton = Utils.castView(Utils.findRequiredView(source, R.id.play_all_button, "field 'mPlayAllButton'"), R.id.play_all_button, "field 'mPlayAllButton'", TextView.class);
    target.mPlayAllIcon = Utils.castView(Utils.findRequiredView(source, R.id.play_all_icon, "field 'mPlayAllIcon'"), R.id.play_all_icon, "field 'mPlayAllIcon'", ImageView.class);
    // The same view both fills a field and gets a listener, so it is looked up once and reused.
    view = Utils.findRequiredView(source, R.id.shuffle_play_button, "field 'mPlayRandomButton' and method 'playRandom'");
    target.mPlayRandomButton = Utils.castView(view, R.id.shuffle_play_button, "field 'mPlayRandomButton'", TextView.class);
    shuffleButton = view;
    // The debouncing listener suppresses rapid repeated taps, so one quick double tap starts
    // shuffle playback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playlistPresenter.playRandom();
      }
    });
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.playlist_big_rv, "field 'mRecyclerView'"), R.id.playlist_big_rv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.art, "field 'mImage' and method 'onTouchArt'");
    target.mImage = Utils.castView(view, R.id.art, "field 'mImage'", ImageView.class);
    artView = view;
    // The touch result from onTouchArt is returned as is; true consumes the gesture and false lets
    // it pass on to other handlers.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchArt(event);
      }
    });
    target.mTitle = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'", TextView.class);
    target.mArtist = Utils.castView(Utils.findRequiredView(source, R.id.description, "field 'mArtist'"), R.id.description, "field 'mArtist'", TextView.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.back_constraint = Utils.castView(Utils.findRequiredView(source, R.id.background_constraint, "field 'back_constraint'"), R.id.background_constraint, "field 'back_constraint'", BlurImageViewChildConstraintLayout.class);
    // Only looked up to check that the view exists and has the expected type.
    CollapsingToolbarLayout collapsingToolbarLayout = Utils.castView(Utils.findRequiredView(source, R.id.playlist_pager_collapsing_toolbar, "field 'collapsingToolbarLayout'"), R.id.playlist_pager_collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // Kept as a plain View with no cast, so any widget type is accepted for this id.
    target.mPlayOptionPanel = Utils.findRequiredView(source, R.id.play_option_panel, "field 'mPlayOptionPanel'");
    target.mSwipeRefresh = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'"), R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_button, "method 'onClickMenu'");
    menuButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // options is read at click time, not at bind time, so the dialog always reflects the
        // fragment's current options.
        PlaylistOptions options = target.options;
        PlaylistOptionsDialog feature;
        // A negative index selects the add menu, anything else the edit menu.
        if(options ==null || options.index>-1) {
          feature = PlaylistOptionsDialog.newInstance(MenuType.MODE_EDIT, options);
        } else {
          feature = PlaylistOptionsDialog.newInstance(MenuType.MODE_ADD, options);
        }
        // The child fragment manager ties the dialog to this fragment's lifecycle rather than to
        // the activity's.
        feature.show(target.getChildFragmentManager(), "playlist_option_menu");
      }
    });
    view = Utils.findRequiredView(source, R.id.play_all_panel, "method 'playAll'");
    playAllPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the fixed arguments 0 and true to the presenter on every tap of the panel.
        target.playlistPresenter.playAll(0, true);
      }
    });
  }

  @Override
  public void unbind() {
    PlaylistPagerFragment target = this.target;
    // A second unbind call fails here instead of hitting null views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so even a call that fails part way leaves this
    // binding marked as cleared.
    this.target = null;

    target.mPlayAllButton = null;
    target.mPlayAllIcon = null;
    target.mPlayRandomButton = null;
    target.mRecyclerView = null;
    target.mImage = null;
    target.mTitle = null;
    target.mArtist = null;
    target.toolbar = null;
    target.back_constraint = null;
    target.mPlayOptionPanel = null;
    target.mSwipeRefresh = null;

    // The anonymous listeners capture the fragment, so removing them stops these views from
    // keeping the fragment reachable.
    shuffleButton.setOnClickListener(null);
    shuffleButton = null;
    artView.setOnTouchListener(null);
    artView = null;
    menuButton.setOnClickListener(null);
    menuButton = null;
    playAllPanel.setOnClickListener(null);
    playAllPanel = null;
  }
}
