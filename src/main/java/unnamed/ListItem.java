package unnamed;

/**
 * One video of a list. viewType is 0 for a video row, 1 for the header and 3 for a native ad.
 */
public class ListItem {
    private String id;
    private String title;
    private String videoUrl;
    private String type;
    private String image;
    private int viewType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
