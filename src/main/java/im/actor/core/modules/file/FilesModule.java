/*
 * Keeps server files on the device and sends device files to the server, both in parts of
 * PART_SIZE bytes. A download lives in downloads while it runs: startDownloading creates it,
 * requestPart fetches one part after another and appends each to the file, and after the last part
 * the path goes into downloadedEngine, which getDownloadedDescriptor and the bind and request
 * methods read. An upload lives in uploads: uploadFile creates it, sendPart sends its parts in
 * order, and commit turns it into a server file and settles the returned promise. The shared maps
 * are guarded by this module's lock, and callbacks bound per file id or rid hear each change on
 * the main thread, from a copy of their list.
 */
package im.actor.core.modules.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.api.rpc.RequestCommitUpload;
import im.actor.core.api.rpc.RequestDownloadPart;
import im.actor.core.api.rpc.RequestUploadPart;
import im.actor.core.entity.FileReference;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.file.entity.Downloaded;
import im.actor.core.modules.file.entity.DownloadedPart;
import im.actor.core.modules.file.entity.DownloadingHistory;
import im.actor.core.modules.file.entity.DownloadingStatus;
import im.actor.core.viewmodel.FileCallback;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.UploadFileCallback;
import im.actor.core.viewmodel.UploadFileVMCallback;
import im.actor.runtime.DownloadHistoryManagerRuntime;
import im.actor.runtime.Runtime;
import im.actor.runtime.Storage;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.android.AndroidDownloadHistoryManagerProvider;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.promise.PromiseResolver;
import im.actor.runtime.storage.KeyValueEngine;

/**
 * Files of the server on the device: downloads them part by part into the app's storage (a
 * stopped download goes on from the parts its history kept) and keeps where each landed, and
 * uploads device files part by part. Every state change reaches the bound callbacks on the main
 * thread.
 */
public class FilesModule extends AbsModule {

    /**
     * 32768 bytes, the size of every download and upload part; part indexes and saved offsets are
     * counted in it.
     */
    private static final int PART_SIZE = 32 * 1024;

    /**
     * Stored under the storage scope plus "files_downloaded", with one record per file id. It
     * holds both finished downloads and finished uploads, each pointing at its local path.
     */
    private final KeyValueEngine<Downloaded> downloadedEngine;
    /**
     * Running downloads by file id. An entry is removed when its download ends, fails or is
     * cancelled; only then can the same file be started again.
     */
    private final HashMap<Long, Download> downloads = new HashMap<>();
    private final DownloadHistoryManagerRuntime downloadHistory = new AndroidDownloadHistoryManagerProvider();
    /**
     * Bound download callbacks per file id. They stay after a download ends, so they hear later
     * states of the same file until they are unbound.
     */
    private final HashMap<Long, ArrayList<FileVMCallback>> fileCallbacks = new HashMap<>();
    private final HashMap<Long, Upload> uploads = new HashMap<>();
    /**
     * Holds UploadFileCallback or UploadFileVMCallback objects. The notify methods treat anything
     * that is not an UploadFileCallback as an UploadFileVMCallback.
     */
    private final HashMap<Long, ArrayList<Object>> uploadCallbacks = new HashMap<>();

    public FilesModule(ModuleContext context) {
        super(context);
        downloadedEngine = new KeyValueEngine<>(Storage.createKeyValue(
                context.getConfiguration().getStorageScope() + "files_downloaded"), Downloaded.CREATOR);
    }

    @Override
    public void run() {
    }

    public KeyValueEngine<Downloaded> getDownloadedEngine() {
        return downloadedEngine;
    }

    /**
     * Where the file is on the device, or null when it is not (or no longer) there.
     */
    public String getDownloadedDescriptor(long fileId) {
        // A record whose file has gone from the device counts as not downloaded, so bindFile and
        // startDownloading may fetch the file again. The record itself stays until it is
        // overwritten.
        Downloaded downloaded = downloadedEngine.getValue(fileId);
        if (downloaded == null || !Storage.fileFromDescriptor(downloaded.getDescriptor()).isExist()) {
            return null;
        }
        return downloaded.getDescriptor();
    }

    // Downloads

    public synchronized void bindFile(FileReference reference, boolean isAutoStart, FileVMCallback callback) {
        // The callback is added before anything starts, so a download started below reports its
        // first progress to it too. It then hears one of four states: the stored file, the running
        // download's progress, a new download when isAutoStart, or not downloaded.
        ArrayList<FileVMCallback> callbacks = fileCallbacks.get(reference.getFileId());
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            fileCallbacks.put(reference.getFileId(), callbacks);
        }
        callbacks.add(callback);
        String descriptor = getDownloadedDescriptor(reference.getFileId());
        Download download = downloads.get(reference.getFileId());
        if (descriptor != null) {
            Runtime.postToMainThread(() -> callback.onDownloaded(Storage.fileFromDescriptor(descriptor)));
        } else if (download != null) {
            // Progress is read under the lock, and only the value is posted.
            float progress = download.progress();
            Runtime.postToMainThread(() -> callback.onDownloading(progress));
        } else if (isAutoStart) {
            startDownloading(reference);
        } else {
            Runtime.postToMainThread(callback::onNotDownloaded);
        }
    }

    public synchronized void unbindFile(long fileId, FileVMCallback callback) {
        ArrayList<FileVMCallback> callbacks = fileCallbacks.get(fileId);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    public synchronized void requestState(long fileId, FileCallback callback) {
        String descriptor = getDownloadedDescriptor(fileId);
        Download download = downloads.get(fileId);
        if (descriptor != null) {
            Runtime.postToMainThread(() -> callback.onDownloaded(Storage.fileFromDescriptor(descriptor)));
        } else if (download != null) {
            float progress = download.progress();
            Runtime.postToMainThread(() -> callback.onDownloading(progress));
        } else {
            Runtime.postToMainThread(callback::onNotDownloaded);
        }
    }

    public synchronized void startDownloading(FileReference reference) {
        // A file that is already running or already on the device is not started twice.
        if (downloads.containsKey(reference.getFileId()) || getDownloadedDescriptor(reference.getFileId()) != null) {
            return;
        }
        File dir = new File(AndroidContext.getContext().getFilesDir(), "downloads");
        dir.mkdirs();
        // Slashes and backslashes become underscores, so the name is a single segment inside
        // downloads. With id 7 and name "a/b.txt" the file is "7_a_b.txt"; a null name gives
        // "7_file". The id prefix keeps files of the same name apart.
        String name = reference.getFileName() != null ? reference.getFileName().replaceAll("[/\\\\]", "_") : "file";
        Download download = new Download(reference, new File(dir, reference.getFileId() + "_" + name));
        downloads.put(reference.getFileId(), download);
        // Progress 0 is reported even when resume later goes on from saved parts; the next part
        // reports the real fraction.
        notifyDownloading(download, 0);
        // The download history is a database: it is read off the main thread.
        Runtime.dispatch(() -> {
            // resume has to run before the first request, because requestPart asks from d.offset
            // and appends only when the offset is above 0.
            resume(download);
            requestPart(download);
        });
    }

    /**
     * A download stopped before goes on after the parts it kept (its file cut to them).
     */
    private void resume(Download d) {
        DownloadingStatus status = downloadHistory.getDownloadStatus(d.reference.getFileId());
        // With no history or no file left, offset stays 0 and the download starts over.
        if (status == null || !d.file.exists()) {
            return;
        }
        // The file is cut to whole saved parts. With a next block of 2 and a 70000-byte file, kept
        // is min(70000, 65536) = 65536: the tail is dropped and the next request asks from 65536.
        long kept = Math.min(d.file.length(), (long) status.getNextBlock() * PART_SIZE);
        try (RandomAccessFile file = new RandomAccessFile(d.file, "rw")) {
            file.setLength(kept);
            d.offset = (int) kept;
        } catch (IOException e) {
            // If the file cannot be opened or cut, the download starts from 0 and the first part
            // overwrites the file.
            d.offset = 0;
        }
    }

    /**
     * Stops the download; the parts on the device stay for a later start to go on from.
     */
    public synchronized void cancelDownloading(long fileId) {
        // Only a running download can be cancelled. The file and its saved history stay, so a
        // later startDownloading goes on through resume.
        Download download = downloads.remove(fileId);
        if (download == null) {
            return;
        }
        // A part response still on its way sees this flag and stops the loop without writing.
        download.isCancelled = true;
        notifyNotDownloaded(fileId);
    }

    private void requestPart(Download d) {
        // Each call asks for the part at d.offset. The handler either finishes the download or
        // calls requestPart again, so one download has at most one request out at a time.
        api(new RequestDownloadPart(d.reference.getFileLocation(), d.offset, PART_SIZE)).then(r -> {
            synchronized (FilesModule.this) {
                if (d.isCancelled) {
                    return;
                }
                // The first part, at offset 0, truncates any old file; later parts append to it.
                try (FileOutputStream out = new FileOutputStream(d.file, d.offset > 0)) {
                    out.write(r.getData());
                } catch (IOException e) {
                    downloads.remove(d.reference.getFileId());
                    notifyNotDownloaded(d.reference.getFileId());
                    return;
                }
                long fileId = d.reference.getFileId();
                // The size the server reports in each response replaces the one from the
                // reference.
                d.size = r.getFileSize();
                if (r.getData().length > 0) {
                    // The history keeps the part count, rounded up: 70000 bytes make (70000 +
                    // 32767) / 32768 = 3 parts. The saved part index is taken from the offset
                    // before it moves on.
                    downloadHistory.saveDownloadHistory(new DownloadingHistory(fileId, d.file.getAbsolutePath(),
                            (d.size + PART_SIZE - 1) / PART_SIZE));
                    downloadHistory.saveDownloadedPart(new DownloadedPart(fileId, d.offset / PART_SIZE));
                }
                d.offset += r.getData().length;
                // An empty part also ends the download, so the loop stops when the server sends
                // nothing more. The history is cleared and the path is stored, so
                // getDownloadedDescriptor finds the file.
                if (d.offset >= d.size || r.getData().length == 0) {
                    downloads.remove(d.reference.getFileId());
                    downloadHistory.clearDownloadHistory(fileId);
                    downloadedEngine.addOrUpdateItem(new Downloaded(d.reference.getFileId(), d.size, d.file.getAbsolutePath()));
                    notifyDownloaded(d.reference.getFileId(), d.file.getAbsolutePath());
                    return;
                }
                notifyDownloading(d, d.progress());
            }
            // The next part is requested outside the lock.
            requestPart(d);
        }).failure(e -> {
            synchronized (FilesModule.this) {
                // The entry is removed only if it is still this download. After a cancel and a new
                // start, the map holds a new object, and a late failure of the old one must not
                // end it.
                if (downloads.get(d.reference.getFileId()) == d) {
                    downloads.remove(d.reference.getFileId());
                    notifyNotDownloaded(d.reference.getFileId());
                }
            }
        });
    }

    private ArrayList<FileVMCallback> fileCallbacks(long fileId) {
        ArrayList<FileVMCallback> callbacks = fileCallbacks.get(fileId);
        // A copy, so the main-thread loops don't see binds and unbinds made in the meantime; an id
        // with no callbacks gives an empty list.
        return callbacks == null ? new ArrayList<>() : new ArrayList<>(callbacks);
    }

    /**
     * Progress of a part that landed just before a cancel, still queued for the main thread when
     * the cancel came, is dropped there: nothing hears progress after a cancel.
     */
    private void notifyDownloading(Download d, float progress) {
        ArrayList<FileVMCallback> callbacks = fileCallbacks(d.reference.getFileId());
        Runtime.postToMainThread(() -> {
            if (d.isCancelled) {
                return;
            }
            for (FileVMCallback c : callbacks) {
                c.onDownloading(progress);
            }
        });
    }

    private void notifyDownloaded(long fileId, String descriptor) {
        ArrayList<FileVMCallback> callbacks = fileCallbacks(fileId);
        Runtime.postToMainThread(() -> {
            for (FileVMCallback c : callbacks) {
                c.onDownloaded(Storage.fileFromDescriptor(descriptor));
            }
        });
    }

    private void notifyNotDownloaded(long fileId) {
        ArrayList<FileVMCallback> callbacks = fileCallbacks(fileId);
        Runtime.postToMainThread(() -> {
            for (FileVMCallback c : callbacks) {
                c.onNotDownloaded();
            }
        });
    }

    // Uploads

    /**
     * Uploads the device file under the random id rid; the callbacks bound to rid hear its
     * progress and, at the end, the server file it became.
     */
    public synchronized Promise<FileReference> uploadFile(long rid, String descriptor, String fileName) {
        // Asking again for a rid that is running returns the same promise and starts nothing.
        Upload running = uploads.get(rid);
        if (running != null) {
            return running.result;
        }
        Upload upload = new Upload(rid, new File(descriptor), fileName);
        uploads.put(rid, upload);
        notifyUploading(rid, 0);
        // Reading the file and the network calls run off the caller's thread.
        Runtime.dispatch(() -> sendPart(upload));
        return upload.result;
    }

    public synchronized void stopUpload(long rid) {
        // The promise fails with an IOException and the callbacks hear not uploading. A response
        // still on its way sees isCancelled and does nothing.
        Upload upload = uploads.remove(rid);
        if (upload == null) {
            return;
        }
        upload.isCancelled = true;
        upload.resolver.tryError(new IOException("Upload stopped"));
        notifyNotUploading(rid);
    }

    /**
     * Binds an upload callback (UploadFileCallback or UploadFileVMCallback) to rid and tells it the
     * upload's state now.
     */
    public synchronized void bindUpload(long rid, Object callback) {
        ArrayList<Object> callbacks = uploadCallbacks.get(rid);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            uploadCallbacks.put(rid, callbacks);
        }
        callbacks.add(callback);
        Upload upload = uploads.get(rid);
        // Only the new callback is told the current state, not the ones bound earlier.
        ArrayList<Object> one = new ArrayList<>();
        one.add(callback);
        if (upload != null) {
            float progress = upload.progress();
            Runtime.postToMainThread(() -> onUploading(one, progress));
        } else {
            Runtime.postToMainThread(() -> onNotUploading(one));
        }
    }

    /**
     * Tells the callback the state of the upload under rid now, once.
     */
    public synchronized void requestUploadState(long rid, UploadFileCallback callback) {
        // Nothing is stored here, so later changes don't reach this callback.
        Upload upload = uploads.get(rid);
        ArrayList<Object> one = new ArrayList<>();
        one.add(callback);
        if (upload != null) {
            float progress = upload.progress();
            Runtime.postToMainThread(() -> onUploading(one, progress));
        } else {
            Runtime.postToMainThread(() -> onNotUploading(one));
        }
    }

    public synchronized void unbindUpload(long rid, Object callback) {
        ArrayList<Object> callbacks = uploadCallbacks.get(rid);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    private void sendPart(Upload u) {
        byte[] data;
        synchronized (this) {
            if (u.isCancelled) {
                return;
            }
            try (RandomAccessFile in = new RandomAccessFile(u.file, "r")) {
                u.size = in.length();
                // Each call reads part partIndex again and takes the file's length anew. With
                // 70000 bytes, part 2 starts at 65536 and is 4464 bytes long. The max with 0 keeps
                // the length from going below zero when the file is now shorter than the offset.
                long offset = (long) u.partIndex * PART_SIZE;
                data = new byte[(int) Math.max(0, Math.min(PART_SIZE, u.size - offset))];
                in.seek(offset);
                in.readFully(data);
            } catch (IOException e) {
                uploads.remove(u.rid);
                u.resolver.tryError(e);
                notifyNotUploading(u.rid);
                return;
            }
        }
        // If nothing is left to read after at least one part, the file ended on a part boundary,
        // so the upload is committed. An empty file still sends one empty part 0.
        if (data.length == 0 && u.partIndex > 0) {
            commit(u);
            return;
        }
        api(new RequestUploadPart(u.uploadId, u.partIndex, data)).then(r -> {
            synchronized (FilesModule.this) {
                if (u.isCancelled) {
                    return;
                }
                // partIndex moves on only after the server has taken the part, so progress counts
                // parts already sent.
                u.partIndex++;
                notifyUploading(u.rid, u.progress());
            }
            // With 70000 bytes, partIndex is 3 after part 2, and 98304 >= 70000, so the upload is
            // committed.
            if ((long) u.partIndex * PART_SIZE >= u.size) {
                commit(u);
            } else {
                sendPart(u);
            }
        }).failure(e -> uploadFailed(u, e));
    }

    private void commit(Upload u) {
        api(new RequestCommitUpload(u.uploadId, u.fileName)).then(r -> {
            synchronized (FilesModule.this) {
                if (u.isCancelled) {
                    return;
                }
                uploads.remove(u.rid);
                ApiFileLocation location = r.getFileLocation();
                // The new server file is recorded as already on the device at the uploaded local
                // path, so binding to it finds it without a download.
                downloadedEngine.addOrUpdateItem(new Downloaded(location.getFileId(), r.getFileSize(), u.file.getAbsolutePath()));
                u.resolver.tryResult(new FileReference(location, u.fileName, r.getFileSize()));
                ArrayList<Object> callbacks = uploadCallbacks(u.rid);
                Runtime.postToMainThread(() -> {
                    for (Object c : callbacks) {
                        if (c instanceof UploadFileCallback) {
                            ((UploadFileCallback) c).onUploaded(location.getFileId(), location.getAccessHash());
                        } else {
                            ((UploadFileVMCallback) c).onUploaded();
                        }
                    }
                });
            }
        }).failure(e -> uploadFailed(u, e));
    }

    private synchronized void uploadFailed(Upload u, Exception e) {
        // This is the same check as for a failed download: an upload that was stopped and replaced
        // under the same rid cannot remove or fail the new one.
        if (uploads.get(u.rid) == u) {
            uploads.remove(u.rid);
            u.resolver.tryError(e);
            notifyNotUploading(u.rid);
        }
    }

    private ArrayList<Object> uploadCallbacks(long rid) {
        ArrayList<Object> callbacks = uploadCallbacks.get(rid);
        return callbacks == null ? new ArrayList<>() : new ArrayList<>(callbacks);
    }

    private void notifyUploading(long rid, float progress) {
        ArrayList<Object> callbacks = uploadCallbacks(rid);
        Runtime.postToMainThread(() -> onUploading(callbacks, progress));
    }

    private void notifyNotUploading(long rid) {
        ArrayList<Object> callbacks = uploadCallbacks(rid);
        Runtime.postToMainThread(() -> onNotUploading(callbacks));
    }

    private static void onUploading(ArrayList<Object> callbacks, float progress) {
        for (Object c : callbacks) {
            if (c instanceof UploadFileCallback) {
                ((UploadFileCallback) c).onUploading(progress);
            } else {
                ((UploadFileVMCallback) c).onUploading(progress);
            }
        }
    }

    private static void onNotUploading(ArrayList<Object> callbacks) {
        for (Object c : callbacks) {
            if (c instanceof UploadFileCallback) {
                ((UploadFileCallback) c).onNotUploading();
            } else {
                ((UploadFileVMCallback) c).onNotUploaded();
            }
        }
    }

    /**
     * offset counts the bytes written so far and is where the next request starts. size comes from
     * the reference, then from each response.
     */
    private static class Download {
        final FileReference reference;
        final File file;
        int offset;
        int size;
        /**
         * Volatile because notifyDownloading also reads it on the main thread.
         */
        volatile boolean isCancelled;

        Download(FileReference reference, File file) {
            this.reference = reference;
            this.file = file;
            this.size = reference.getFileSize();
        }

        float progress() {
            // With offset 65536 of 70000, progress is about 0.936; a size of 0 gives 0.
            return size > 0 ? offset / (float) size : 0;
        }
    }

    private static class Upload {
        final long rid;
        /**
         * Random per upload and sent with every part and with the commit.
         */
        final long uploadId;
        final File file;
        final String fileName;
        int partIndex;
        long size;
        boolean isCancelled;
        PromiseResolver<FileReference> resolver;
        /**
         * The resolver the promise passes to this lambda is kept, so that sendPart, commit,
         * uploadFailed or stopUpload can settle result later.
         */
        final Promise<FileReference> result = new Promise<>(r -> resolver = r);

        Upload(long rid, File file, String fileName) {
            this.rid = rid;
            this.uploadId = new java.util.Random().nextLong();
            this.file = file;
            this.fileName = fileName;
        }

        float progress() {
            // Capped at 1 because the last part may be short: after 3 parts of a 70000-byte file,
            // 98304 / 70000 would be above 1.
            return size > 0 ? Math.min(1f, (long) partIndex * PART_SIZE / (float) size) : 0;
        }
    }
}
