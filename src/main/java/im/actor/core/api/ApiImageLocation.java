/*
 * Combines an ApiFileLocation with the image's width, height and file size. The file location is a
 * nested struct under tag 1: parse fills a fresh ApiFileLocation through getObj and serialize
 * writes it as an object, throwing IOException first if it is null, so the location is required
 * both ways.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * An image file with its dimensions.
 */
public class ApiImageLocation extends BserObject {

    public static ApiImageLocation fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiImageLocation(), data);
    }

    private ApiFileLocation fileLocation;
    private int width;
    private int height;
    private int fileSize;

    public ApiImageLocation(ApiFileLocation fileLocation, int width, int height, int fileSize) {
        this.fileLocation = fileLocation;
        this.width = width;
        this.height = height;
        this.fileSize = fileSize;
    }

    public ApiImageLocation() {

    }

    public ApiFileLocation getFileLocation() {
        return this.fileLocation;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getFileSize() {
        return this.fileSize;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // getObj parses into the instance it is given, so a new ApiFileLocation is created for
        // each parse.
        this.fileLocation = values.getObj(1, new ApiFileLocation());
        this.width = values.getInt(2);
        this.height = values.getInt(3);
        this.fileSize = values.getInt(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The check runs before any tag is written, so a missing location fails before anything
        // reaches the writer.
        if (this.fileLocation == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.fileLocation);
        // width, height and fileSize are ints with no checks, so zero or negative values are
        // written as they are.
        writer.writeInt(2, this.width);
        writer.writeInt(3, this.height);
        writer.writeInt(4, this.fileSize);
    }

    @Override
    public String toString() {
        String res = "struct ImageLocation{";
        res += "fileLocation=" + this.fileLocation;
        res += ", width=" + this.width;
        res += ", height=" + this.height;
        res += ", fileSize=" + this.fileSize;
        res += "}";
        return res;
    }
}
