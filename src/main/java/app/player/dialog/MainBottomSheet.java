/*
 * Shows a bottom sheet of actions for one item of the main list. It reads the item's position and
 * file name from the fragment arguments and puts the name in the header. onAttach runs first and
 * casts the host context to MainSheetListener, so a host that does not implement it fails at
 * attach time. Each wired row reports a fixed string key with the stored position to that listener
 * and then dismisses the sheet, leaving the host to act on the choice.
 */
package app.player.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsato.localvideo.hdmaxplayernew.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.video.util.MessageUtil;

public class MainBottomSheet extends BottomSheetDialogFragment {

  /**
   * Host callback, assigned in onAttach, which the fragment lifecycle runs before onCreateView
   * wires any click.
   */
  public MainSheetListener listener;
  public LinearLayout hideLayout, renameLayout, shareLayout, propertiesLayout;
  public TextView deleteText, nameText;
  public ImageView deleteIcon;
  public String fileName;
  /**
   * Index of the item in the host's list, taken from the "pos" argument.
   */
  public int position;
  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                           Bundle savedInstanceState) {


    View v = inflater.inflate(R.layout.hdmxplayerbottom_sheet_layout, container, false);
    hideLayout = (LinearLayout) v.findViewById(R.id.lv_hide_bottom_main);


    try {
      // Without arguments, position stays 0 and fileName stays null. An exception while reading
      // them is logged and toasted, and view creation goes on.
      Bundle b = getArguments();
      if (b != null) {
        position = b.getInt("pos");
        fileName = b.getString("name_file");
      }
    } catch (Exception e) {
      e.printStackTrace();
      MessageUtil.showToast(getActivity(), "Some error occurs");
    }

    renameLayout = (LinearLayout) v.findViewById(R.id.lv_bottomSheet_rename);
    shareLayout = (LinearLayout) v.findViewById(R.id.lv_share_vList);
    propertiesLayout = (LinearLayout) v.findViewById(R.id.lv_properties_main);
    deleteIcon = (ImageView) v.findViewById(R.id.img_delete_main_bottomView);
    deleteText = (TextView) v.findViewById(R.id.tv_delete_main_bottomView);
    nameText = (TextView) v.findViewById(R.id.tv_bottomScreen_name);


    // This sheet hides the properties row of the shared layout and sets the delete row's icon and
    // label in code.
    propertiesLayout.setVisibility(View.GONE);
    deleteIcon.setImageResource(R.drawable.ic_delete1);
    deleteText.setText(R.string.delete);
    nameText.setText(fileName);

    // The string key is the only thing telling the host which row was tapped, so changing it
    // changes what the host receives.
    hideLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onOptionSelected("for_hide", position);
        dismiss();
      }
    });


    renameLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onOptionSelected("rename_main", position);
        dismiss();
      }
    });

    shareLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onOptionSelected("delete_main", position);
        dismiss();
      }
    });

    return v;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // Rethrown with the context's description so a host missing the interface fails here rather
      // than on the first tap.
      listener = (MainSheetListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + "must implement BottomSheetListener");
    }

  }


  /**
   * Implemented by the host; title carries the option key and position carries the list index from
   * the arguments.
   */
  public interface MainSheetListener {
    void onOptionSelected(String title, int position);
  }
}
