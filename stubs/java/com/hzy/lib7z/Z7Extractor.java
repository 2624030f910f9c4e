/*
 * Stands in for com.hzy.lib7z.Z7Extractor, the native 7z extractor (lib7z), which is not served.
 * Only the extract-from-asset call is kept; commons-compress's SevenZFile (LZMA/LZMA2 through
 * org.tukaani:xz) reads the archive.
 */
package com.hzy.lib7z;

import android.content.res.AssetManager;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Z7Extractor {

    /**
     * Extracts every entry of the 7z asset fileName into the folder outPath, on the calling thread.
     * The callback hears onStart, onGetFileNum with the entry count, onProgress with each file's
     * name and size before it is written, then onSucceed; a failure stops the extraction with
     * onError(-1, message) instead of onSucceed.
     */
    public static void extractAsset(AssetManager assetManager, String fileName, String outPath,
                                    IExtractCallback callback) {
        callback.onStart();
        try (InputStream asset = assetManager.open(fileName);
             SevenZFile archive = SevenZFile.builder().setByteArray(asset.readAllBytes()).get()) {
            int fileNum = 0;
            for (SevenZArchiveEntry entry : archive.getEntries()) {
                fileNum++;
            }
            callback.onGetFileNum(fileNum);
            for (SevenZArchiveEntry entry : archive.getEntries()) {
                File out = new File(outPath, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                callback.onProgress(entry.getName(), entry.getSize());
                out.getParentFile().mkdirs();
                try (InputStream in = archive.getInputStream(entry)) {
                    Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            callback.onError(-1, e.toString());
            return;
        }
        callback.onSucceed();
    }
}
