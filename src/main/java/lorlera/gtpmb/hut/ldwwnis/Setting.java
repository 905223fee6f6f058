/*
 * Loads the app's settings JSON and passes the parsed Settings to a Callback. On first use it
 * fetches the JSON from the server address in a string resource, and after that it reads the copy
 * cached in app-private storage. The static update flag is shared by every instance and starts
 * true. Only a successful write of a downloaded copy clears it, so within one process the first
 * successful get downloads and later gets read the file. The class also forces a portrait
 * full-screen window, requests storage permission, downloads and extracts a zip, and initialises
 * Appodeal.
 */
package lorlera.gtpmb.hut.ldwwnis;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import com.appodeal.ads.Appodeal;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Setting {
    private Activity activity;
    /**
     * The first parsed settings object; both get paths assign it only while it is null, so later
     * downloads or reads never replace it.
     */
    public static Settings settings;
    private static String json_name;
    /**
     * Static, so one successful download in any Setting instance switches every later get to
     * reading the cached file.
     */
    private static Boolean update = true;
    /**
     * Read by initAppodeal at call time, so it must be set before that call; SplashActivity sets
     * it to true before opening MainActivity.
     */
    public static Boolean GDPR = true;

    Setting(Activity activity) {
        this.activity = activity;
        json_name = "bonus.json";
    }

    /**
     * With update set, the download runs off the main thread and the callback fires later from
     * onPostExecute. Otherwise the file is read synchronously on the caller's thread. If the file
     * is missing or reading or parsing throws, the callback is never invoked.
     */
    public void get(Callback callback) {
        if (update) {
            new Download(callback).execute();
        } else {
            try {
                FileInputStream fis = activity.openFileInput(json_name);
                InputStreamReader inputStreamReader = new InputStreamReader(fis);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine strips line breaks, so the lines are joined with nothing between them
                // before parsing.
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                bufferedReader.close();
                String json = sb.toString();
                // If an earlier get already filled the static cache, the text just read is ignored
                // and the cached object is passed on.
                if (settings == null) settings = new Gson().fromJson(json, Settings.class);
                callback.onComplete(settings, activity);
            } catch (Exception e) {
            }
        }

    }

    /**
     * The inner AsyncTask holds the outer Setting and through it the activity for the duration of
     * the task.
     */
    @SuppressLint("StaticFieldLeak")
    private class Download extends AsyncTask<String, String, String> {
        private final Callback callback;

        Download(Callback callback) {
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... params) {
            String urlString = activity.getResources().getString(R.string.server);
            try {
                URL url = new URL(urlString);
                char[] buffer = new char[1024];
                BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                StringBuilder out = new StringBuilder();
                int bytesRead;
                while ((bytesRead = reader.read(buffer)) != -1) out.append(buffer, 0, bytesRead);
                reader.close();
                String content = out.toString();
                // A body that is not the settings JSON, such as an error page, fails like a lost
                // connection.
                if (new Gson().fromJson(content, Settings.class) == null) return null;
                return content;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String json) {
            // On null nothing happens, the callback is never called and update stays true, so the
            // next get tries the download again.
            if (json != null) {
                set(json);
                if (settings == null) settings = new Gson().fromJson(json, Settings.class);
                // The callback gets a fresh parse of this download rather than the static object,
                // which may still hold an older copy.
                callback.onComplete(new Gson().fromJson(json, Settings.class), activity);
            }
        }
    }

    /**
     * Overwrites the cache file in private mode. update is cleared only after the write succeeds,
     * so a failed write leaves later gets downloading again.
     */
    private void set(String json) {
        try {
            FileOutputStream fos = activity.openFileOutput(json_name, Context.MODE_PRIVATE);
            fos.write(json.getBytes());
            fos.close();
            update = false;
        } catch (Exception ve) {
        }
    }

    interface Callback {
        void onComplete(Settings settings, Context context);
    }

    /**
     * Must run before setContentView, because Android rejects requestWindowFeature once content
     * has been added; both activities call it first.
     */
    public void fullWindow() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void checkPermissions() {
        // Asks only when the permission is missing; request code 1 identifies the answer in the
        // activity's permission result callback.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void downloadUnzipFile(final String sourceURL, final String targetPath) {
        AsyncTask<String, Integer, File> task = new AsyncTask<String, Integer, File>() {
            // Set in doInBackground and read in onPostExecute; AsyncTask runs these in that order.
            private Exception m_error = null;

            @Override
            protected File doInBackground(String... params) {
                URL url;
                try {
                    url = new URL(params[0]);

                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.connect();

                    // The length is -1 when the server sends none, and it is only passed along
                    // with the progress counts.
                    int lengthOfFile = connection.getContentLength();

                    File temp = File.createTempFile("temp", "download");
                    FileOutputStream fos = new FileOutputStream(temp);
                    InputStream is = connection.getInputStream();
                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    long total = 0;

                    // The loop ends when read returns -1 at end of stream, or returns 0.
                    while ((len1 = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, len1);
                        total += len1;
                        publishProgress((int) total, lengthOfFile);
                    }
                    fos.close();
                    is.close();
                    return temp;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    m_error = e;
                } catch (IOException e) {
                    e.printStackTrace();
                    m_error = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(File file) {
                // After an error the temp file is null or incomplete, so nothing is extracted.
                if (m_error != null) {
                    m_error.printStackTrace();
                } else {
                    try {
                        // An extraction error is ignored, and files already written by earlier
                        // entries stay in place.
                        unzip(file, new File(targetPath));
                    } catch (IOException e) {
                    }
                    // The temp file is deleted whether or not extraction succeeded.
                    file.delete(); // clean up
                }
            }

            void unzip(File zipfile, File directory) throws IOException {
                ZipInputStream zfile = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipfile)));
                try {  // iterate over entries in the zip file
                    String basePath = directory.getCanonicalPath();
                    // The trailing separator stops a sibling directory from passing the prefix
                    // test. For example, with base /data/out, the path /data/out2/a starts with
                    // "/data/out" but not with "/data/out/", so it is rejected.
                    String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
                    for (ZipEntry entry = null; (entry = zfile.getNextEntry()) != null; ) {
                        File file = new File(directory, entry.getName());
                        String filePath = file.getCanonicalPath();
                        // The canonical path resolves "..", so an entry such as "../x" lands
                        // outside the base and aborts the whole extraction. An entry that resolves
                        // to the base itself is allowed.
                        if (!filePath.equals(basePath) && !filePath.startsWith(basePrefix))
                            throw new IOException("Entry is outside of the target directory: " + entry.getName());
                        // For a file entry, its parent directory is created first, so entries
                        // whose parents have no directory entry of their own still extract.
                        File dir = entry.isDirectory() ? file : file.getParentFile();
                        if (!dir.isDirectory() && !dir.mkdirs())
                            throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                        if (entry.isDirectory())
                            continue;

                        // file - read the content and write it out
                        int bytesRead = 0;
                        byte[] buffer = new byte[8192];  // 8K buffer
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            while ((bytesRead = zfile.read(buffer)) != -1) fos.write(buffer, 0, bytesRead);
                        } finally {
                            fos.close();
                        }
                    }
                } finally {
                    zfile.close();
                }
            }
        };

        task.execute(sourceURL);
    }

    public void initAppodeal(String account) {
        // Passes the account key given by the caller and the current GDPR flag.
        Appodeal.initialize(activity, account, 647, GDPR);
    }
}
