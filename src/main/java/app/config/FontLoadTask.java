/*
 * Background job that supplies EmojiCompat metadata. If cp.ttf is absent from the app's files
 * directory, it hands off to EmojiFontLoader.loadFont. Otherwise it builds a MetadataRepo from the
 * stored font file and reports it to the callback.
 */
package app.config;

import android.content.Context;
import android.graphics.Typeface;

import app.io.CollectionUtils;

import java.io.File;
import java.io.FileInputStream;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

public class FontLoadTask implements Runnable {
    public final EmojiCompat.MetadataRepoLoaderCallback callback;
    public final EmojiFontLoader.ContextProvider contextHolder;

    public FontLoadTask(EmojiFontLoader.ContextProvider contextProvider, EmojiCompat.MetadataRepoLoaderCallback callback) {
        contextHolder = contextProvider;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Checks whether the file exists under getFilesDir(). The branch below reads the font
            // from the directory returned by getStorageDir(context, false).
            File file = new File(contextHolder.context.getFilesDir(), "cp.ttf");
            if (!file.exists()) {
                EmojiFontLoader.loadFont(contextHolder.context, callback);
            }else {
                // The font was downloaded before, load it from local storage
                Context context = contextHolder.context;
                File fontFile = new File(CollectionUtils.getStorageDir(context, false), "cp.ttf");
                // The try-with-resources closes the stream whether create succeeds or throws, and
                // any failure goes to onFailed.
                try (FileInputStream fontStream = new FileInputStream(fontFile)) {
                    callback.onLoaded(MetadataRepo.create(Typeface.createFromFile(fontFile), fontStream));
                } catch (Throwable e) {
                    e.printStackTrace();
                    callback.onFailed(e);
                }
            }
        } catch (Exception e) {
            // Catches what loadFont throws, such as storage or write errors, so the callback still
            // hears about the failure.
            e.printStackTrace();
            callback.onFailed(e);
        }
    }
}
