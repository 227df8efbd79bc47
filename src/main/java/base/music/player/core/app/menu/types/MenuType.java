package base.music.player.core.app.menu.types;

/**
 * Which playlist menu to show: the edit menu of a saved playlist or the add menu of a list that
 * is not one.
 */
public class MenuType {
    public static final int MODE_EDIT = 0;
    public static final int MODE_ADD = 1;
}
