/*
 * Holds one gallery entry: its path, MediaStore id, size, orientation, date and selection flag.
 * The entry is kept in step with both the MediaStore row and the file itself. When the given size
 * is not positive, the constructor and update measure the file directly. The constructor writes
 * measured sizes back to MediaStore for images and videos, while update writes them back only for
 * images. writeTo and readFrom convert an item to and from one length-prefixed record of the saved
 * list, and aspectRatio is recomputed whenever the size is set.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

import java.io.IOException;
import java.util.Date;

public class MediaItem {
    private String path = "";
    private long mediaId = 0;
    private int width = 0;
    private int height = 0;
    private Date dateTaken = new Date();
    private boolean isVideo = false;
    private boolean selected = false;
    private int orientation = 0;
    /**
     * Height divided by width; stays 1 while the width is 0. Example: 1920 wide and 1080 high
     * gives 0.5625.
     */
    private float aspectRatio = 1.f;
    private boolean placeholder = false;

    /**
     * Marks the item as a placeholder and leaves every other field at its default.
     */
    public MediaItem(boolean b) {
        this.placeholder = true;
    }

    /**
     * dateModified becomes dateTaken. A width or height of 0 or less triggers measurement: videos
     * go through the shared retriever and images through the shared decode options. Each shared
     * object is locked during use so concurrent users do not interleave their reads.
     */
    public MediaItem(Context context, String pathName, long id, int o, long dateModified, int w, int h, boolean isVideo) {
        this.path = pathName;
        this.mediaId = id;
        this.orientation = o;
        this.width = w;
        this.height = h;
        this.setDateTaken(dateModified);

        if (this.width > 0 && this.height > 0) {
            // A video with a known size still has its rotation read from the file rather than
            // taken from the argument.
            if (isVideo) {
                this.orientation = MediaUtil.extractRotation(this.path);
            }
        } else {
            if (isVideo) {
                synchronized (MediaUtil.retriever) {
                    MediaUtil.retriever.setDataSource(pathName);
                    String widthStr = MediaUtil.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String heightStr = MediaUtil.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    // If the file reports no size, width and height keep the values passed in.
                    if (widthStr != null && heightStr != null) {
                        this.width = Integer.parseInt(widthStr);
                        this.height = Integer.parseInt(heightStr);
                        if (this.width > 0 && this.height > 0) {
                            MediaUtil.updateVideoSize(context, this.mediaId, this.width, this.height);
                        }

                        // Rotation metadata is only read on API 17 and later; otherwise the given
                        // orientation is kept.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            String temp = MediaUtil.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                            if (temp != null) {
                                this.orientation = Integer.parseInt(temp);
                            }
                        }
                    }
                }
            } else {
                synchronized (MediaUtil.decodeOptions) {
                    BitmapFactory.decodeFile(this.path, MediaUtil.decodeOptions);
                    this.width = MediaUtil.decodeOptions.outWidth;
                    this.height = MediaUtil.decodeOptions.outHeight;
                }

                if (this.width > 0 && this.height > 0) {
                    MediaUtil.updateImageSize(context, this.mediaId, this.width, this.height);
                }
            }
        }
        if (this.width != 0) {
            aspectRatio = (float) height / width;
        }

        // The field is assigned only after measuring, so the branches above test the parameter,
        // not the field.
        this.isVideo = isVideo;
    }

    public MediaItem(MediaDataReader reader) throws IOException {
        readFrom(reader);
    }

    public String getFileName() {
        return MediaUtil.getFileName(this.path);
    }

    public String getPath() {
        return this.path;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setSelected(boolean value) {
        this.selected = value;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public Date getDateTaken() {
        return this.dateTaken;
    }

    /**
     * Converts epoch milliseconds to a Date through the shared calendar, locked because one
     * calendar serves all items.
     */
    private void setDateTaken(long dateTaken) {
        synchronized (MediaUtil.calendar) {
            MediaUtil.calendar.setTimeInMillis(dateTaken);
            this.dateTaken = MediaUtil.calendar.getTime();
        }
    }

    /**
     * Returns true when the item's fields were overwritten. A changed dateTaken alone does not
     * count: values are stored only when orientation, width or height differ, or for a video whose
     * re-read rotation or size differ.
     */
    public boolean update(Context context, long id, int orientation, long dateTaken, int width, int height) {
        if (width <= 0 || height <= 0) {
            if (isVideo) {
                // get Video Meta from file

                synchronized (MediaUtil.retriever) {
                    try {
                        // Below API 17 a video's non-positive size is kept as given; a failed read
                        // is only logged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            MediaUtil.retriever.setDataSource(this.path);
                            width = Integer.parseInt(MediaUtil.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                            height = Integer.parseInt(MediaUtil.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        }
                    } catch (Exception e) {
                        DebugLog.debug("Media",
                                "updateValuesImpl, Exception in ModelUtil.sMediaMetadataRetriever.setDataSource(mPathName)");
                    }
                }
            } else {
                synchronized (MediaUtil.decodeOptions) {
                    BitmapFactory.decodeFile(this.path, MediaUtil.decodeOptions);
                    width = MediaUtil.decodeOptions.outWidth;
                    height = MediaUtil.decodeOptions.outHeight;
                }
                // update data in db
                if (width > 0 && height > 0 && id > 0) {
                    MediaUtil.updateImageSize(context, id, width, height);
                }
            }
        }

        // Videos always enter this block because their rotation is re-read from the file,
        // replacing the orientation argument.
        if (isVideo || this.orientation != orientation || this.width != width || this.height != height) {
            if (isVideo) {
                orientation = MediaUtil.extractRotation(this.path);
                if (this.orientation == orientation && this.width == width && this.height == height) {
                    return false;
                }
            }

            // update value
            this.mediaId = id;
            this.orientation = orientation;
            setDateTaken(dateTaken);
            this.width = width;
            this.height = height;
            if (this.width != 0) {
                aspectRatio = (float) this.height / this.width;
            }
            MediaUtil.logMessage("Media", "updateValuesImpl", "[Value Updated] path: " + this.path);
            return true;
        }
        return false;
    }

    /**
     * Record order is total size, id, orientation, width, height, date millis, video flag, then
     * the path; readFrom reads the same order.
     */
    public void writeTo(Utf8DataOutputStream out) throws IOException {

        out.writeInt(getSerializedSize());

        out.writeLong(this.mediaId);
        out.writeInt(this.orientation);
        out.writeInt(this.width);
        out.writeInt(this.height);
        // Identity comparison: only the shared unknownDate object is stored as 0.
        if (this.dateTaken == MediaUtil.unknownDate) {
            out.writeLong(0);
        } else {
            out.writeLong(this.dateTaken.getTime());
        }
        out.writeBoolean(this.isVideo);
        out.writeString(this.path);
    }

    public void readFrom(MediaDataReader reader) throws IOException {

        // The leading size opens a record limit, so skipToLimit below can step over any bytes this
        // method does not read.
        reader.setLimit(reader.readInt());

        this.mediaId = reader.readLong();
        this.orientation = reader.readInt();
        this.width = reader.readInt();
        this.height = reader.readInt();
        Long dateTimeMsec = reader.readLong();
        // A stored 0 leaves dateTaken at its initial value, the time this object was created.
        if (dateTimeMsec != 0) {
            synchronized (MediaUtil.calendar) {
                MediaUtil.calendar.setTimeInMillis(dateTimeMsec);
                this.dateTaken = MediaUtil.calendar.getTime();
            }
        }

        this.isVideo = reader.readBoolean();
        if (this.width != 0) {
            aspectRatio = (float) this.height / this.width;
        }

        this.path = reader.readString();

        reader.skipToLimit();
    }

    /**
     * 4 + 29 + path bytes equals what readFrom consumes after the size field. That is 29 bytes of
     * fixed fields (8 id, 4 orientation, 4 width, 4 height, 8 date, 1 flag), the 4-byte length
     * readString reads, and the UTF-8 path bytes. Example: a 7-byte path gives 40.
     */
    public int getSerializedSize() {
        return 4 + 29 + MediaUtil.utf8Length(path);
    }
}
