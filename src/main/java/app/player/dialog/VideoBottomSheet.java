/*
 * Bottom sheet of actions for one video, showing one of two option groups from the same layout
 * depending on the "FROM" argument. "private" shows the unlock, delete and properties rows;
 * "video_list" shows the hide, properties, rename and share rows. onAttach casts the host context
 * to VideoSheetListener. Each wired row reports a fixed key with the "click_position" index to
 * that listener, then dismisses the sheet. Any other or missing FROM value leaves both groups as
 * the layout defines them, with no click handlers attached.
 */
package app.player.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsato.localvideo.hdmaxplayernew.R;

import java.io.File;

import app.video.util.MessageUtil;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class VideoBottomSheet extends BottomSheetDialogFragment {

  public VideoSheetListener listener;
  /**
   * Option rows. Only the rows of the group that is shown get looked up, so the others stay null.
   */
  public LinearLayout privateListLayout, videoListLayout, hideLayout, renameLayout, shareLayout, unlockPrivateLayout, propertiesPrivateLayout, deletePrivateLayout, propertiesLayout;
  public TextView titleText;
  /**
   * List index from "click_position"; it is 0 when the key is absent.
   */
  public int position;
  /**
   * Item name from "name". The video group treats it as a path, while the private group shows it
   * unchanged.
   */
  public String title;

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                           Bundle savedInstanceState) {


    View v = inflater.inflate(R.layout.hdmxplayerbottom_sheet_layout,
        container, false);

    privateListLayout = (LinearLayout) v.findViewById(R.id.lv_bottomSheet_vListPrivate);
    videoListLayout = (LinearLayout) v.findViewById(R.id.lv_bottomSheet_vList);

    try {
      Bundle b = getArguments();
      if (b != null) {
        position = b.getInt("click_position", 0);
        title = b.getString("name");

        final String from = b.getString("FROM");

        // Show the option set matching the list the sheet was opened from
        if ("private".equalsIgnoreCase(from)) {
          showPrivateOptions(v);

        } else if ("video_list".equalsIgnoreCase(from)) {
          showVideoOptions(v);
        }
      }
    } catch (Exception e) {
      // An exception from either group setup, for example a null title reaching new File, is
      // logged and toasted, and the sheet view is still returned.
      e.printStackTrace();
      MessageUtil.showToast(getActivity(), "some error occurs");
    }

    try {
      Bundle b = getArguments();
      if (b != null) {
        b.getString("name_file");
      }
    } catch (Exception e) {
      e.printStackTrace();
      MessageUtil.showToast(getActivity(), "Some error occurs");
    }

    return v;
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // A host that lacks the interface gets a ClassCastException naming its context, so it fails
      // at attach time.
      listener = (VideoSheetListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + "must implement BottomSheetListener");
    }

  }

  /**
   * Shows the regular video group, hides the private one, then looks up and wires the four rows.
   */
  public final void showVideoOptions(View v) {
    privateListLayout.setVisibility(View.GONE);
    videoListLayout.setVisibility(View.VISIBLE);
    hideLayout = (LinearLayout) v.findViewById(R.id.lv_hide_bottom_main);
    renameLayout = (LinearLayout) v.findViewById(R.id.lv_bottomSheet_rename);
    shareLayout = (LinearLayout) v.findViewById(R.id.lv_share_vList);
    propertiesLayout = (LinearLayout) v.findViewById(R.id.lv_properties_main);
    titleText = (TextView) v.findViewById(R.id.tv_bottomScreen_name);


    // Only the last path segment is displayed; for example, a title of videos/clip.mp4 shows
    // clip.mp4.
    File file = new File(title);
    titleText.setText(file.getName());


    // Each handler reports its key and the stored position, then dismisses the sheet.
    hideLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onOptionSelected("hide", position);
        dismiss();
      }
    });

    propertiesLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onOptionSelected("properties", position);
        dismiss();
      }
    });

    renameLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onOptionSelected("rename_video_list", position);
        dismiss();
      }
    });

    shareLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onOptionSelected("share_video", position);
        dismiss();
      }
    });

  }

  /**
   * Counterpart of showVideoOptions for private items: it swaps the group visibility, shows title
   * without trimming, and wires the three private rows.
   */
  public final void showPrivateOptions(View v) {

    privateListLayout.setVisibility(View.VISIBLE);
    videoListLayout.setVisibility(View.GONE);
    propertiesPrivateLayout = (LinearLayout) v.findViewById(R.id.lv_propertiesPrivate);
    unlockPrivateLayout = (LinearLayout) v.findViewById(R.id.lv_unLockPrivate);
    deletePrivateLayout = (LinearLayout) v.findViewById(R.id.lv_deletePrivate);
    titleText=(TextView)v.findViewById(R.id.tv_bottomScreen_name);
    titleText.setText(title);

    unlockPrivateLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onOptionSelected("unlock_private", position);
        dismiss();
      }
    });

    deletePrivateLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onOptionSelected("delete_private", position);
        dismiss();
      }
    });

    propertiesPrivateLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onOptionSelected("properties_private", position);
        dismiss();
      }
    });

  }


  /**
   * Implemented by the host; title carries the option key and position carries the list index from
   * the arguments.
   */
  public interface VideoSheetListener {
    void onOptionSelected(String title, int position);
  }
}
