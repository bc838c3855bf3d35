package com.tormero.crictez.live.streaming;

import android.view.View;
import android.view.ViewGroup;

import backend.StandInBackend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * For the tests: the stand-in backend, started once on a data file the tests write (the app's
 * backend URLs are fixed when their classes load), and background tasks run in place.
 */
public final class TestBackend {
    private static Path dataFile;

    public static void serve(String json) throws IOException {
        if (dataFile == null) {
            dataFile = Files.createTempFile("backend", ".json");
            String url = new StandInBackend(dataFile).start();
            System.setProperty("crictez.match_api", url);
            System.setProperty("crictez.sync_api", url);
        }
        Files.writeString(dataFile, json);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static String match(String id, String title, String timestamp) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"streaming_url\":\"http://127.0.0.1/" + id
                + ".m3u8\",\"iconurl\":\"icon" + id + ".png\",\"promo_image1\":\"\",\"promo_image2\":\"\",\"timestamp\":\""
                + timestamp + "\"}";
    }

    /**
     * The first view of that type under root.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
