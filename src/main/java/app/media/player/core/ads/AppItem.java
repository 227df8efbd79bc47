package app.media.player.core.ads;

/**
 * One sponsored app of the sponsor server's list.
 */
public class AppItem {
    public String packageName;
    public String name;
    public String logoUrl;
}
