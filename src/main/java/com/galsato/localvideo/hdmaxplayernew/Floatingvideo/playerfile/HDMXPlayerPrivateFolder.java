/*
 * Activity that shows the PIN screen for a private folder. It chooses one of three states from two
 * stored PIN values and sets the title text to match. The public flags and savedPin record which
 * state was chosen. Handling of PIN entry and of the back button is passed to listener objects
 * that receive this activity. showWrongPinError marks the field as wrong and clears it shortly
 * afterwards.
 */
package com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.util.HDMXPlayerLockEditText;
import com.galsato.localvideo.hdmaxplayernew.R;

import androidx.appcompat.app.AppCompatActivity;

import app.floating.controls.PinPreferences;
import app.video.handlers.PrivateFolderPinListener;
import app.video.handlers.PrivateFolderResetClickListener;
import app.video.util.MessageUtil;

public class HDMXPlayerPrivateFolder extends AppCompatActivity {
    public HDMXPlayerLockEditText pinEditText;
    public TextView titleView;
    public ImageView backButton;
    public PinPreferences pinStore;
    /**
     * The string "null" is the marker the stored PIN values are compared against; it is kept here
     * unless a PIN exists with no confirm value.
     */
    public String savedPin = "null";
    public boolean isNewPin, isConfirmPin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdmxplayeractivity_private_folder);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pinEditText = (HDMXPlayerLockEditText) findViewById(R.id.et_private_pin);
        backButton = (ImageView) findViewById(R.id.img_back_privateFolder);
        titleView = (TextView) findViewById(R.id.tv_private);

        pinStore = new PinPreferences(HDMXPlayerPrivateFolder.this);

        // Example: PIN "1234" with confirm "null" goes to the enter state and keeps "1234" in
        // savedPin; both "null" means a new PIN; any other confirm value means confirming.
        if (pinStore.getPrivatePin().equalsIgnoreCase("null")&&pinStore.getPrivatePinConfirm().equalsIgnoreCase("null")){
            isNewPin = true;
            titleView.setText(R.string.set_your_pin);
        } else if (pinStore.getPrivatePinConfirm().equalsIgnoreCase("null")){
            savedPin = pinStore.getPrivatePin();
            titleView.setText(R.string.please_enter_pin);
        } else{
            isConfirmPin = true;
            titleView.setText(R.string.conform_pin);
        }

        backButton.setOnClickListener(new PrivateFolderResetClickListener(this));
        // A failure while attaching the PIN listener shows a toast instead of closing the screen.
        try {
            pinEditText.setOnPinEnteredListener(new PrivateFolderPinListener(this));
        }catch (Exception e){
            e.printStackTrace();
            MessageUtil.showToast(HDMXPlayerPrivateFolder.this, "Some Error Occurs");
        }

    }
    public void showWrongPinError(){
        pinEditText.setError(true);
        MessageUtil.showError(HDMXPlayerPrivateFolder.this, pinEditText, "WRONG PIN TRY AGAIN");
        // The 500 ms delay keeps the wrong entry and its error visible briefly before the field is
        // emptied.
        pinEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                pinEditText.setText(null);
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
