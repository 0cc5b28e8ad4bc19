/*
 * Extracts a zip archive into a target folder, creating that folder and any parent folders an
 * entry needs. Each instance holds one archive path and one destination. unzip reads the entries
 * in order through a shared 8 KB buffer. It stops with an IOException at the first entry that
 * resolves outside the folder, and entries written before that one stay on disk.
 */
package app.archive;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacks a downloaded asset archive (a zip) into a folder. */
public final class FileDownloader {
    public final String zipPath;
    public final String targetDir;

    public FileDownloader(String zipPath, String targetDir) {
        this.zipPath = zipPath;
        this.targetDir = targetDir;
    }

    /** Writes every entry under targetDir; an entry that would land outside it is refused. */
    public void unzip() throws IOException {
        File target = new File(targetDir);
        if (!target.isDirectory() && !target.mkdirs()) throw new IOException("cannot create " + targetDir);
        // The trailing separator keeps a sibling folder such as /data/out2 from passing the prefix
        // check meant for /data/out.
        String root = target.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                // Canonical paths resolve ".." segments, so an entry named ../x is refused here
                // before anything is written for it.
                if (!out.getCanonicalPath().startsWith(root)) throw new IOException("entry outside target: " + entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    File parent = out.getParentFile();
                    if (parent != null) parent.mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        int n;
                        while ((n = zip.read(buffer)) > 0) os.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
        }
    }
}
