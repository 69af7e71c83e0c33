package app.module.common.base.media;

/** One folder of the device's media: its name, the first item as cover and how many it holds. */
public class ImageFolder {
    private String name;
    private String coverUrl;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
