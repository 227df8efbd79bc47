package common.outline;

import androidx.fragment.app.Fragment;

import app.video.util.MessageUtil;

/**
 * Reports a caught error: logs it and shows the message to the user.
 */
public class Outline {

    public static void reportError(Exception e, Fragment host, String message) {
        e.printStackTrace();
        MessageUtil.showToast(host.getActivity(), message);
    }
}
