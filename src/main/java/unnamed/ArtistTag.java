/*
 * Builds a UTF-8 Apple data box with a fixed four-character type code.
 */
package unnamed;

import org.mp4parser.boxes.apple.Utf8AppleDataBox;

public class ArtistTag extends Utf8AppleDataBox {
    public ArtistTag() {
        super("\u00a9ART");
    }
}
