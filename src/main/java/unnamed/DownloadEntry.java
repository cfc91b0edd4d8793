/*
 * Holds one File, fixed at construction.
 */
package unnamed;

import java.io.File;

public class DownloadEntry {
    private final File file;

    public DownloadEntry(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
