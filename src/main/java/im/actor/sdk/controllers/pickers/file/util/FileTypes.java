/*
 * Maps a file extension to an icon type code with one case-folded string switch. No dot is
 * stripped, so ".pdf" gives 0, not -13.
 */
package im.actor.sdk.controllers.pickers.file.util;

import java.util.Locale;

/**
 * The kind of a file from its extension (without the dot, any case), as the negative codes that
 * LayoutUtil.formatFileThumb turns into icons: -1 music, -2 image, -3 document, -4 rar, -5 video,
 * -6 apk, -7 zip, -8 spreadsheet, -9 presentation, -10 csv, -11 htm, -12 html, -13 pdf; 0 for
 * anything else.
 */
public class FileTypes {

    public static int getType(String ext) {
        // A null extension counts as unknown, the same as an unlisted one.
        if (ext == null) {
            return 0;
        }
        // Locale.US keeps case folding the same on every device, so "MIDI" becomes "midi" and
        // gives -1 even where the default locale lowercases "I" another way.
        switch (ext.toLowerCase(Locale.US)) {
            case "mp3":
            case "m4a":
            case "aac":
            case "wav":
            case "flac":
            case "ogg":
            case "oga":
            case "wma":
            case "amr":
            case "mid":
            case "midi":
                return -1;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
            case "heic":
                return -2;
            case "doc":
            case "docx":
            case "txt":
            case "rtf":
            case "odt":
                return -3;
            case "rar":
                return -4;
            case "mp4":
            case "3gp":
            case "mkv":
            case "avi":
            case "mov":
            case "webm":
            case "wmv":
            case "flv":
                return -5;
            case "apk":
                return -6;
            case "zip":
            case "7z":
            case "tar":
            case "gz":
                return -7;
            case "xls":
            case "xlsx":
            case "ods":
                return -8;
            case "ppt":
            case "pptx":
            case "odp":
                return -9;
            case "csv":
                return -10;
            case "htm":
                return -11;
            case "html":
                return -12;
            case "pdf":
                return -13;
            default:
                return 0;
        }
    }
}
