package com.fentevia.unique_facts_questions_answers;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads JSON text from a URL, from the app's private files or from the assets. Every read answers
 * "" when nothing came.
 */
public class JSONParser {
    // Without a server the app falls back to its saved and bundled lists, so it must not wait long.
    private static final int TIMEOUT_MS = 5000;

    static InputStream openUrl(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection.getInputStream();
    }

    /**
     * Answers the body of url; when something came and save is set, also writes it to the app's
     * private file fileName.
     */
    public String getAndSaveJSONFromUrl(Context context, String url, boolean save, String fileName) {
        String json;
        try {
            json = read(openUrl(url));
        } catch (IOException e) {
            Log.d("JSONParser", "no list from " + url + ": " + e);
            return "";
        }
        if (save && json.length() > 0) {
            try (OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                out.write(json.getBytes("UTF-8"));
            } catch (IOException e) {
                Log.e("JSONParser", "saving " + fileName, e);
            }
        }
        return json;
    }

    /**
     * Answers fileName from the assets or from the app's private files, "" when there is none.
     */
    public String getJSONFromStorage(Context context, String fileName, boolean isAssets) {
        try {
            return read(isAssets ? context.getAssets().open(fileName) : context.openFileInput(fileName));
        } catch (IOException e) {
            return "";
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = input.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return out.toString("UTF-8");
        }
    }
}
