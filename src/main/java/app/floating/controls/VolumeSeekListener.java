/*
 * Maps the popup's volume seek bar straight onto the music stream volume; only progress changes
 * act, and touch start and stop do nothing.
 */
package app.floating.controls;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.classes.HDMXPlayerFloatingService;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final HDMXPlayerFloatingService service;

    public VolumeSeekListener(HDMXPlayerFloatingService service) {
        this.service = service;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress is used unscaled as the volume index, so progress 5 sets index 5; fromUser is
        // not checked, so programmatic changes also set the volume, and flag 0 shows no system
        // volume panel.
        service.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
