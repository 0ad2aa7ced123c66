package com.ralrevio.logging;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A {@link FilenameFilter} that accepts CSV filenames with a specific prefix.
 */
final class LogFileFilter implements FilenameFilter {

    final String prefix;

    LogFileFilter(String prefix) { this.prefix = prefix; }

    @Override
    public boolean accept(File dir, String filename) {
        // The prefix match is plain startsWith, so prefix "app" also matches files of another
        // prefix such as "appx".
        boolean startsWith = filename.startsWith(prefix);
        boolean endsWith = filename.endsWith(".csv");
        return startsWith && endsWith;
    }
}
