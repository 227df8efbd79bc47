/*
 * Plain mutable holder for one album's display data. Its setters write into fields whose names
 * differ from theirs: setBucketId fills title, setName fills both name and subtitle, setPath fills
 * uri and setFileCount fills countText.
 */
package app.gallery.photos;

public class Album {
    public String path;

    public String title;

    public String subtitle;

    public String extra;

    public String uri;

    /**
     * Starts at zero; only setCount changes it here.
     */
    public int count = 0;

    public Long timestamp;

    public String name;

    public String countText;

    public String coverPath;

    public void setBucketId(String bucketId) {
        this.title = bucketId;
    }

    public void setName(String name) {
        this.name = name;
        this.subtitle = name;
    }

    public void setDate(long date) {
        this.timestamp = date;
    }

    public void setFileCount(String fileCount) {
        this.countText = fileCount;
    }

    public void setPath(String path) {
        this.uri = path;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
