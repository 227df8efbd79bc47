package app.gallery.photos;

/**
 * Closes the dialog whichever button was pressed.
 */
public final class DialogDismissListener implements f.a.a.g_2.f_2 {
    @Override
    public void a(f.a.a.g_2 dialog, f.a.a.b which) {
        dialog.dismiss();
    }
}
