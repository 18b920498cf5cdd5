/*
 * Stands in for the device's media store (the `media` authority, MediaStore.Images), which the host
 * provides on a phone and Robolectric does not. It answers from the image files under one folder:
 * each file is a row with its real size, dimensions (bitmap bounds), dates, and its parent folder as
 * the bucket. Queries run through an in-memory SQLite table, so the caller's selection, arguments
 * and sort order apply as on a device; other tables (thumbnails) answer with no rows; openFile opens
 * the file ("w" without truncating it); delete and update change the row's file. The folder: setFolder(dir), or the system property start.photos
 * (the start command's).
 * Tests register it: Robolectric.setupContentProvider(MediaStoreProvider.class, "media").setFolder(dir).
 */
package host.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "_size", "mime_type", "width", "height",
            "orientation", "datetaken", "date_added", "date_modified", "bucket_id", "bucket_display_name",
            "relative_path", "is_pending"};

    private File folder;
    private final Map<String, Long> ids = new HashMap<>();
    private long nextId = 1;

    public MediaStoreProvider setFolder(File folder) {
        this.folder = folder;
        return this;
    }

    @Override
    public boolean onCreate() {
        String dir = System.getProperty("start.photos");
        if (folder == null && dir != null && !dir.isEmpty()) folder = new File(dir);
        return true;
    }

    /** The image files under the folder, each with the id it was first given. */
    private synchronized List<File> files() {
        List<File> out = new ArrayList<>();
        if (folder != null) collect(folder, out);
        for (File f : out) {
            if (!ids.containsKey(f.getAbsolutePath())) ids.put(f.getAbsolutePath(), nextId++);
        }
        return out;
    }

    private static void collect(File dir, List<File> out) {
        File[] list = dir.listFiles();
        if (list == null) return;
        java.util.Arrays.sort(list);
        for (File f : list) {
            if (f.isDirectory()) collect(f, out);
            else if (mimeType(f) != null) out.add(f);
        }
    }

    private static String mimeType(File f) {
        String n = f.getName().toLowerCase(Locale.ROOT);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".bmp")) return "image/bmp";
        if (n.endsWith(".heic")) return "image/heic";
        return null;
    }

    /** A fresh in-memory table with one row per file, narrowed to the uri's id when it has one. */
    private SQLiteDatabase table() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
                + " mime_type TEXT, width INTEGER, height INTEGER, orientation INTEGER, datetaken INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, bucket_id TEXT, bucket_display_name TEXT,"
                + " relative_path TEXT, is_pending INTEGER)");
        String root = folder == null ? "" : folder.getAbsolutePath();
        for (File f : files()) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getAbsolutePath(), bounds);
            File parent = f.getParentFile();
            String relative = parent.getAbsolutePath().length() > root.length()
                    ? parent.getAbsolutePath().substring(root.length() + 1) + "/" : "";
            ContentValues row = new ContentValues();
            row.put("_id", ids.get(f.getAbsolutePath()));
            row.put("_data", f.getAbsolutePath());
            row.put("_display_name", f.getName());
            row.put("_size", f.length());
            row.put("mime_type", mimeType(f));
            row.put("width", Math.max(bounds.outWidth, 0));
            row.put("height", Math.max(bounds.outHeight, 0));
            row.put("orientation", 0);
            row.put("datetaken", f.lastModified());
            row.put("date_added", f.lastModified() / 1000);
            row.put("date_modified", f.lastModified() / 1000);
            row.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
            row.put("bucket_display_name", parent.getName());
            row.put("relative_path", relative);
            row.put("is_pending", 0);
            db.insert("images", null, row);
        }
        return db;
    }

    private static boolean isImages(Uri uri) {
        List<String> s = uri.getPathSegments();
        return s.size() >= 3 && s.get(1).equals("images") && s.get(2).equals("media");
    }

    /** The uri's row id as a selection term, joined to the caller's selection. */
    private static String select(Uri uri, String selection) {
        List<String> s = uri.getPathSegments();
        if (s.size() < 4) return selection;
        String byId = "_id = " + Long.parseLong(s.get(3));
        return selection == null || selection.isEmpty() ? byId : byId + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Other tables, such as the thumbnails, hold no rows here: the caller falls back to the image itself.
        if (!isImages(uri)) return new MatrixCursor(projection == null ? COLUMNS : projection);
        SQLiteDatabase db = table();
        return db.query("images", projection == null ? COLUMNS : projection, select(uri, selection),
                selectionArgs, null, null, sortOrder);
    }

    private List<File> matching(Uri uri, String selection, String[] selectionArgs) {
        List<File> out = new ArrayList<>();
        if (!isImages(uri)) return out;
        SQLiteDatabase db = table();
        try (Cursor c = db.query("images", new String[]{"_data"}, select(uri, selection), selectionArgs,
                null, null, null)) {
            while (c.moveToNext()) out.add(new File(c.getString(0)));
        } finally {
            db.close();
        }
        return out;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (File f : matching(uri, selection, selectionArgs)) {
            if (f.delete()) count++;
        }
        return count;
    }

    /** Renames the file when a display name is given; other values are taken as they are. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<File> files = matching(uri, selection, selectionArgs);
        String name = values == null ? null : values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        for (File f : files) {
            if (name == null) continue;
            File to = new File(f.getParentFile(), name);
            if (f.renameTo(to)) {
                synchronized (this) {
                    ids.put(to.getAbsolutePath(), ids.remove(f.getAbsolutePath()));
                }
            }
        }
        return files.size();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<File> files = matching(uri, null, null);
        if (files.isEmpty() || uri.getPathSegments().size() < 4) throw new FileNotFoundException(uri.toString());
        // "w" alone keeps the content (as the media store does); only "wt" / "rwt" truncate.
        int flags = mode.contains("t") ? ParcelFileDescriptor.parseMode(mode)
                : mode.contains("w") ? ParcelFileDescriptor.MODE_READ_WRITE : ParcelFileDescriptor.MODE_READ_ONLY;
        return ParcelFileDescriptor.open(files.get(0), flags);
    }

    @Override
    public String getType(Uri uri) {
        List<File> files = uri.getPathSegments().size() < 4 ? new ArrayList<File>() : matching(uri, null, null);
        return files.isEmpty() ? null : mimeType(files.get(0));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }
}
