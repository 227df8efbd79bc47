package app.video.model;

/**
 * A scanned video: name is the title, label and path the file path, icon the size in bytes,
 * target the duration in milliseconds, folderName the name of the folder that holds it.
 */
public class LabelEntry {

    public String name;
    public String label;
    public String icon;
    public String target;
    public String path;
    public String id;
    public String folderName;


    public LabelEntry(String id, String name, String label, String icon,
                      String description, String target, String packageName,
                      String imei) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.icon = icon;
        this.target = target;
    }
}
