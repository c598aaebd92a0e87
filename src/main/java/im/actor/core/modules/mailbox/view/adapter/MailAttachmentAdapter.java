/*
 * Shows the file attachments of one mail section in a RecyclerView, where each row is either a
 * local file reached through a URI or a document message. Construction asks the conversation
 * engine for the child messages of the mail. It keeps those whose ext marks "attachment" as "file"
 * and whose "history-index" equals the section index, and adds each one on the main thread. Rows
 * for remote documents bind a FileVM whose callback drives the action icon and progress ring. Each
 * bound FileVM is also tracked in fileVMS so dispose can detach the ones still attached. Tapping a
 * remote row starts, cancels or opens the download depending on the state reported at that moment.
 */
package im.actor.core.modules.mailbox.view.adapter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.droidkit.progress.CircularView;

import im.actor.core.api.ApiLongValue;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.FileRemoteSource;
import im.actor.core.modules.mailbox.view.entity.AttachmentVM;
import im.actor.core.modules.mailbox.view.entity.MailSection;
import im.actor.core.modules.mailbox.view.entity.MailVM;
import im.actor.core.viewmodel.FileCallback;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.runtime.files.FileSystemReference;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.FileTypes;
import im.actor.sdk.util.GlobalUtils;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.ViewUtils;
import im.actor.sdk.util.images.common.ImageLoadException;
import im.actor.sdk.util.images.ops.ImageLoading;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MailAttachmentAdapter extends RecyclerView.Adapter<MailAttachmentAdapter.ViewHolder> {

    /**
     * Backing list for the rows. It grows through addItem and addItems, and shrinks only when a
     * local-file row's deletion is confirmed; getItems hands out this same list.
     */
    private List<AttachmentVM> items;
    /**
     * FileVMs currently attached by bound rows. bind removes a row's old entry before adding its
     * new one, so the list holds at most one per holder.
     */
    private List<FileVM> fileVMS = new ArrayList<>();
    private Context context;

    /**
     * Precondition: section must be non-null whenever model is non-null, because loadAttachments
     * reads section.index for every matching child.
     */
    MailAttachmentAdapter(Context context, Peer peer, MailVM model, MailSection section) {
        this.context = context;
        this.items = new ArrayList<>();
        loadAttachments(peer, model, section);
    }

    public MailAttachmentAdapter(Context context, Peer peer, MailVM model) {
        // Defaults to section index 0, and passes a null section only together with a null model,
        // in which case nothing is loaded.
        this(context, peer, model, model != null ? new MailSection(model, 0) : null);
    }

    /**
     * With a null model the list stays empty until items are added from outside. The engine
     * callback filters children one by one; they reach the list through the posted addItem.
     */
    private void loadAttachments(Peer peer, MailVM model, MailSection section) {
        if (model != null) {
            ActorSDKMessenger.messenger().getModuleContext().getMessagesModule().getConversationEngine(peer)
                    .getChildren(model.random_id, (messages, firstLoad, hasFuture) -> {
                        for (Message m : messages) {
                            // The ext value is cast to ApiStringValue, and children with no
                            // "attachment" value or one other than "file" are skipped.
                            ApiStringValue attachmentMarker = (ApiStringValue) GlobalUtils.getExtValue(m.getExt(), "attachment");

                            if (attachmentMarker != null && "file".equals(attachmentMarker.getText())) {
                                ApiLongValue historyIndex = (ApiLongValue) GlobalUtils.getExtValue(m.getExt(), "history-index");
                                if (historyIndex != null) {
                                    long index = historyIndex.getValue();
                                    // Example: with section.index 2, a child whose history-index
                                    // is 2 is added, one with 1 is skipped, and one with no
                                    // history-index is never added.
                                    if (section.index == index) {
                                        addItem(m);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    private void addItem(Message m) {
        // Posting moves the list change and notifyDataSetChanged onto the main thread, where
        // RecyclerView adapters must be updated.
        im.actor.runtime.Runtime.postToMainThread(() -> addItem(new AttachmentVM(null, m.getRid(), m)));
    }

    /**
     * Appends without checking for duplicates and refreshes the whole list rather than notifying a
     * single insert.
     */
    public void addItem(AttachmentVM model) {
        items.add(model);
        notifyDataSetChanged();
    }

    public void addItems(List<AttachmentVM> models) {
        this.items.addAll(models);
        notifyDataSetChanged();
    }

    public List<AttachmentVM> getItems() {
        return items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(R.layout.adapter_mailbox_attachment, parent);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Detaches every FileVM still tracked so their download callbacks stop reaching the holders;
     * the tracking list and items are left as they are.
     */
    public void dispose() {
        for (FileVM f : fileVMS) {
            f.detach();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private TextView name, size;
        private ImageView fileIcon, action;
        private CircularView progressBar;
        private FileVM fileVM;

        ViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            name = itemView.findViewById(R.id.name);
            fileIcon = itemView.findViewById(R.id.icon);
            action = itemView.findViewById(R.id.action);
            size = itemView.findViewById(R.id.size);
            progressBar = itemView.findViewById(R.id.progress);
            progressBar.setColor(ActorStyle.getAccentColor(itemView.getContext()));
        }

        /**
         * A recycled holder first drops its previous FileVM, so callbacks from the old file cannot
         * repaint this row. It then fills the row from the URI when there is one, otherwise from
         * the message.
         */
        void bind(AttachmentVM model) {
            if (fileVM != null) {
                fileVM.detach();
                fileVMS.remove(fileVM);
                fileVM = null;
            }
            if (model.uri != null) {
                String path = model.uri.getPath();
                File absolutePath = new File(path);
                name.setText(absolutePath.getName());
                // decodeFile returns null for files that are not images; setThumb only uses the
                // bitmap when the type is -2.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // The extension is the text after the last dot, e.g. "/sdcard/report.pdf" gives
                // "pdf"; with no dot, lastIndexOf is -1 and the whole path is passed.
                setThumb(bitmap, FileTypes.getType(path.substring(path.lastIndexOf(".") + 1)));
                action.setVisibility(View.VISIBLE);
                container.setOnClickListener(v -> {
                    context.startActivity(Intents.openDoc(context, absolutePath.getName(), path));
                });
                action.setOnClickListener(v -> {
                    // Confirming only removes the row from items and refreshes the list; the file
                    // on disk is not touched.
                    new AlertDialog.Builder(context).setMessage(R.string.alert_sure)
                            .setPositiveButton(R.string.dialog_delete, (dialog, which) -> {
                                items.remove(model);
                                notifyDataSetChanged();
                            })
                            .setNegativeButton(R.string.dialog_cancel, null)
                            .show();
                });

                // Size comes from the file's length on disk, cast to int for the formatter.
                size.setText(LayoutUtil.formatNumber(ActorSDKMessenger.messenger().getFormatter()
                        .formatFileSize((int) absolutePath.length())));

            } else if (model.message != null) {
                AbsContent content = model.message.getContent();
                // Only DocumentContent messages fill the row; other content leaves the views as
                // they were.
                if (content != null && content instanceof DocumentContent) {
                    DocumentContent documentContent = (DocumentContent) content;
                    name.setText(String.valueOf(documentContent.getName()));
                    size.setText(LayoutUtil.formatNumber(ActorSDKMessenger.messenger().getFormatter()
                            .formatFileSize(documentContent.getSource().getSize())));
                    int fileType = FileTypes.getType(documentContent.getExt());
                    Bitmap b = null;
                    // A fast thumbnail that fails to decode falls back to null instead of aborting
                    // the bind.
                    if (documentContent.getFastThumb() != null) {
                        try {
                            b = ImageLoading.loadBitmap(documentContent.getFastThumb().getImage());
                        } catch (ImageLoadException e) {
                            b = null;
                        }
                    }
                    setThumb(b, fileType);
                    // Only remote sources get the action icon, the bound FileVM and the click
                    // handling.
                    if (documentContent.getSource() instanceof FileRemoteSource) {
                        FileRemoteSource source = (FileRemoteSource) documentContent.getSource();
                        action.setVisibility(View.VISIBLE);
                        // The row's previous FileVM is detached at the start of bind, so a
                        // recycled row only tracks its current file.
                        fileVM = ActorSDKMessenger.messenger().bindFile(source.getFileReference(), false, new DownloadVMCallback());
                        fileVMS.add(fileVM);
                        // Each tap asks for the file's current state once and reacts to it, so the
                        // same tap either starts, cancels or opens.
                        container.setOnClickListener(v -> {
                            FileReference location = source.getFileReference();
                            ActorSDKMessenger.messenger().requestState(location.getFileId(), new FileCallback() {
                                @Override
                                public void onNotDownloaded() {
                                    // Starting a download needs write access to external storage;
                                    // without it a toast is shown and nothing is requested.
                                    if (ContextCompat.checkSelfPermission(itemView.getContext(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        ActorSDKMessenger.messenger().startDownloading(location);
                                    } else {
                                        Toast.makeText(itemView.getContext()
                                                , R.string.no_storage_permission, Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onDownloading(float progress) {
                                    // A tap while the file is downloading cancels it, so repeated
                                    // taps alternate between starting and cancelling.
                                    ActorSDKMessenger.messenger().cancelDownloading(location.getFileId());
                                }

                                @Override
                                public void onDownloaded(FileSystemReference reference) {
                                    // Opening is posted to the main thread. Any exception from
                                    // building or starting the intent, such as no app handling the
                                    // type, turns into a toast.
                                    im.actor.runtime.Runtime.postToMainThread(() -> {
                                        try {
                                            context.startActivity(Intents.openDoc(context, documentContent.getName(), reference.getDescriptor()));
                                        } catch (Exception e) {
                                            Toast.makeText(context, R.string.toast_unable_open, Toast.LENGTH_LONG).show();
                                            e.printStackTrace();
                                        }
                                    });
                                }
                            });
                        });
                    }
                }
            }
        }

        /**
         * Any type other than -2 shows the stock icon from LayoutUtil.formatFileThumb and ignores
         * the bitmap. Type -2 shows the given bitmap scaled to fit, which may be null.
         */
        private void setThumb(Bitmap b, int fileType) {
            if (fileType != -2) {
                fileIcon.setImageResource(LayoutUtil.formatFileThumb(fileType));
            } else {
                fileIcon.setImageBitmap(b);
                fileIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }

        /**
         * Repaints this holder's action icon and progress ring from the FileVM state: download
         * icon when absent, cross with progress while loading, nothing once downloaded.
         */
        private class DownloadVMCallback implements FileVMCallback {
            @Override
            public void onNotDownloaded() {
                action.setImageResource(R.drawable.ic_download);
                ViewUtils.showView(action);
                progressBar.setValue(0);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onDownloading(float progress) {
                action.setImageResource(R.drawable.ic_cross);
                // Progress 0..1 maps to 1..101, e.g. 0.5 gives 51, so the ring is never exactly
                // empty while downloading.
                progressBar.setValue((int) (progress * 100 + 1));
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDownloaded(FileSystemReference reference) {
                action.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
