/*
 * Filters a Swing file chooser's listing. Directories always pass, so the user can still browse
 * into them. A file passes only when its lowercased name ends with the stored extension, and the
 * description labels the filter in the chooser.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and files whose name ends with the given extension.
 *
 */
public class ExtensionFilter extends FileFilter   {
    public String extension;
    public String description;

    /**
     * Leaves both fields null, so extension must be set before accept is asked about any file that
     * is not a directory.
     */
    public ExtensionFilter() {
    }

    public ExtensionFilter(String ext, String description) {
        this.extension = ext.toLowerCase();
        this.description = description;
    }

    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }

        // Both sides are lowercased, so "SONG.MDB" matches an extension given as ".MDB".
        if (file.getName().toLowerCase().endsWith(extension)) {
            return true;
        } else {
            return false;
        }
    }

    public String getDescription() {
        return description;
    }

}
