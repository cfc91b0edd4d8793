/*
 * Read-only holder of a category's id, title and image; it has no setters.
 */
package unnamed;

public class Category {
    private int id;
    private String title;
    private String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
