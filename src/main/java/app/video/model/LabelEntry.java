package app.video.model;

/**
 * Keeps only name, label, icon and target; the other constructor arguments are discarded.
 */
public class LabelEntry {

    public String name;
    public String label;
    public String icon;
    public String target;


    public LabelEntry(String id, String name, String label, String icon,
                      String description, String target, String packageName,
                      String imei) {
        this.name = name;
        this.label = label;
        this.icon = icon;
        this.target = target;
    }
}
