package app.video.handlers;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPlayer;

/**
 * Default sensor event listener for screen orientation changes.
 */
public class OrientationSensorListener implements SensorEventListener {
    /**
     * Hold parent class
     */
    private final HDMXPlayerPlayer player;


    /**
     * Hold previous screen orientation
     */
    private int lastState;


    /**
     * Main constructor
     *
     * @param player Runtime player context to execute tasks
     */
    public OrientationSensorListener(HDMXPlayerPlayer player) {
        // Initialize parent
        this.player = player;

        // Initialize last known orientation
        lastState = -1;
    } // OrientationSensorListener()


    /**
     * {@inheritDoc}
     */
    @Override
    public void onAccuracyChanged(Sensor e, int accuracy) {
        // Not used
    } // onAccuracyChanged()


    /**
     * {@inheritDoc}
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Check the gravity on the y axis
        if (event.values[1] >= 6.5 || event.values[1] <= -6.5) { // Device held upright

            // Check for last known orientation and lock status
            if (lastState != 0 && !player.isLocked &&
                player.rotationRequested) {
                // Only clears a pending rotation request when the orientation bucket changes and
                // the screen is not locked.
                player.rotationRequested = false;
            } // if

            // Store orientation
            lastState = 0;
        } // if
        else {
            // Check for last known orientation and lock status
            if (lastState != 1 && !player.isLocked &&
                player.rotationRequested) {
                // Same rule for the landscape bucket: a request is consumed at most once per
                // change of state.
                player.rotationRequested = false;
            } // if

            // Store orientation
            lastState = 1;
        } // else
    } // onSensorChanged()
} // class OrientationSensorListener
