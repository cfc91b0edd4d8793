package unnamed;

public class ArtistTag extends MetadataTag {
    public ArtistTag() {
        super("\u00a9ART");
    }
}
