/*
 * Stands in for the device's external storage documents provider (the `com.android.externalstorage.documents`
 * authority), whose folders the host's documents picker hands out as tree uris, and which Robolectric does not
 * have. It serves one folder of this machine as the primary volume: document ids are "primary:" plus the path
 * under that folder, as on a device. Documents are the folder's real files and directories (name, size, date,
 * a type from the name); creating, opening and deleting one acts on the file.
 * Tests register it with Robolectric.buildContentProvider(ExternalStorageProvider.class).create(info), info
 * exported, granting uri permissions and guarded by MANAGE_DOCUMENTS as the platform asks, then setRoot(dir).
 */
package host.documents;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

public class ExternalStorageProvider extends DocumentsProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String VOLUME = "primary";
    private static final String[] DOCUMENT_COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_MIME_TYPE,
            Document.COLUMN_DISPLAY_NAME, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_FLAGS, Document.COLUMN_SIZE};
    private static final String[] ROOT_COLUMNS = {Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_FLAGS,
            Root.COLUMN_TITLE};

    private File root;

    public ExternalStorageProvider setRoot(File root) {
        this.root = root;
        return this;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private File file(String documentId) throws FileNotFoundException {
        if (!documentId.startsWith(VOLUME + ":")) throw new FileNotFoundException(documentId);
        return new File(root, documentId.substring(VOLUME.length() + 1));
    }

    private String documentId(File file) {
        String path = root.toURI().relativize(file.toURI()).getPath();
        return VOLUME + ":" + (path.endsWith("/") ? path.substring(0, path.length() - 1) : path);
    }

    private void addRow(MatrixCursor cursor, File file) {
        boolean directory = file.isDirectory();
        // Neither rename nor move is flagged or implemented in this stub, unlike the device
        // provider, which supports both.
        cursor.newRow()
                .add(Document.COLUMN_DOCUMENT_ID, documentId(file))
                .add(Document.COLUMN_MIME_TYPE, directory ? Document.MIME_TYPE_DIR : mimeType(file.getName()))
                .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
                .add(Document.COLUMN_FLAGS, directory ? Document.FLAG_DIR_SUPPORTS_CREATE | Document.FLAG_SUPPORTS_DELETE
                        : Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE)
                .add(Document.COLUMN_SIZE, directory ? null : file.length());
    }

    /**
     * Only these four image types are told apart in this stub; the device provider types any known
     * extension, so notes.txt reads as application/octet-stream here but text/plain there.
     */
    private static String mimeType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : ROOT_COLUMNS);
        // One fixed root with no free-space column, where the device provider adds a row for each
        // mounted volume.
        cursor.newRow()
                .add(Root.COLUMN_ROOT_ID, VOLUME)
                .add(Root.COLUMN_DOCUMENT_ID, VOLUME + ":")
                .add(Root.COLUMN_FLAGS, Root.FLAG_SUPPORTS_CREATE | Root.FLAG_SUPPORTS_IS_CHILD)
                .add(Root.COLUMN_TITLE, "Internal storage");
        return cursor;
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        File file = file(documentId);
        if (!file.exists()) throw new FileNotFoundException(documentId);
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        addRow(cursor, file);
        return cursor;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder)
            throws FileNotFoundException {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        File[] children = file(parentDocumentId).listFiles();
        if (children != null) for (File child : children) addRow(cursor, child);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode));
    }

    /** A name taken already gets " (1)", " (2)" … before its extension, as on a device. */
    @Override
    public String createDocument(String parentDocumentId, String mimeType, String displayName)
            throws FileNotFoundException {
        File parent = file(parentDocumentId);
        int dot = displayName.lastIndexOf('.');
        String base = dot > 0 ? displayName.substring(0, dot) : displayName;
        String extension = dot > 0 ? displayName.substring(dot) : "";
        File file = new File(parent, displayName);
        for (int n = 1; file.exists(); n++) file = new File(parent, base + " (" + n + ")" + extension);
        try {
            boolean created = Document.MIME_TYPE_DIR.equals(mimeType) ? file.mkdirs() : file.createNewFile();
            if (!created) throw new FileNotFoundException("Can not create " + file);
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
        return documentId(file);
    }

    @Override
    public void deleteDocument(String documentId) throws FileNotFoundException {
        // File.delete refuses a directory that still has entries, so this throws for one, while
        // the device provider deletes the folder with its contents.
        if (!file(documentId).delete()) throw new FileNotFoundException(documentId);
    }

    @Override
    public boolean isChildDocument(String parentDocumentId, String documentId) {
        try {
            return file(documentId).getCanonicalPath().startsWith(file(parentDocumentId).getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
