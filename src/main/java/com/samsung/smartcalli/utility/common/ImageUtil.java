/*
 * Decodes images from disk with downsampling, applies EXIF rotation, and writes bitmaps or
 * drawables back out as JPEG. decodeScaled fills the instance fields imageWidth, imageHeight and
 * rotation, using readExifInfo for .jpg paths. saveRotatedImage reads rotation right after that
 * decode, so the decode must come first, and calls on one instance overwrite each other's values.
 * Each save path ends in saveBitmap and recycles the bitmaps it created itself.
 */
package com.samsung.smartcalli.utility.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    /**
     * Source dimensions from the last decodeScaled, taken from EXIF for .jpg paths and from a
     * bounds-only decode otherwise.
     */
    private int imageWidth, imageHeight;
    /**
     * Clockwise angle from the last EXIF read: 0, 90, 180 or 270.
     */
    private int rotation = 0;


    /**
     * Save Bitmap
     */
    private void saveBitmap(Bitmap bitmap, String dstFilePath) {
        if (bitmap == null)
            return;

        // The path is split at its last slash: "/a/b/c.jpg" gives the directory "/a/b/" and the
        // name "c.jpg".
        String extDir = dstFilePath.substring(0, dstFilePath.lastIndexOf("/") + 1);
        File fileDir = new File(extDir);

        String fileName = dstFilePath.substring(dstFilePath.lastIndexOf("/") + 1, dstFilePath.length());

        File file = new File(dstFilePath);
        if (file.exists())
            file.delete();


        FileOutputStream out = null;
        File mediaFile;
        try {
            // mkdir creates only the last directory level, so that directory's parent must already
            // exist.
            if (!fileDir.exists())
                fileDir.mkdir();

            mediaFile = new File(fileDir, fileName);
            out = new FileOutputStream(mediaFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (out != null) {
            // Output is always JPEG at quality 100, whatever extension dstFilePath has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            try {
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rotates about the bitmap's centre. createBitmap sizes the result to the rotated bounds, so
     * 90 or 270 degrees swaps width and height. A zero angle or a null input returns origin
     * itself, not a copy.
     */
    public Bitmap rotateBitmap(Bitmap origin, int rotateAngle) {
        if (rotateAngle != 0 && origin != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotateAngle, (float) origin.getWidth() * 0.5f, (float) origin.getHeight() * 0.5f);
            Bitmap resultBitmap = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
            return resultBitmap;
        } else
            return origin;
    }

    /**
     * A BitmapDrawable yields its own bitmap, which the drawable still uses. A NinePatchDrawable
     * is drawn into a new bitmap at its intrinsic size, RGB_565 when opaque and ARGB_8888
     * otherwise. Any other drawable gives null.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }

        if (drawable instanceof NinePatchDrawable) {
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        } else {
            return null;
        }

        return bitmap;
    }

    private Bitmap decodeScaled(String dstFilePath) {
        try {
            File file = new File(dstFilePath);
            String mimeType = null;
            Bitmap thumbnail = null;
            int scaleFactor = 1;
            if (file.exists()) {
                // A path containing ".jpg" anywhere reads its size from EXIF, where missing tags
                // give 0 and therefore a factor of 1. Other files are measured by a decode that
                // reads only the bounds.
                if (dstFilePath.contains(".jpg")) {
                    readExifInfo(dstFilePath);
                    // The longer side picks the factor: a 6000-pixel height gives 6000 / 2560 + 1
                    // = 3, while a side of exactly 2560 keeps factor 1.
                    if (imageWidth < imageHeight) {
                        if (imageHeight > 2560) {
                            scaleFactor = (int) (imageHeight / 2560) + 1;
                        }
                    } else {
                        if (imageWidth > 2560) {
                            scaleFactor = (int) (imageWidth / 2560) + 1;
                        }
                    }
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(dstFilePath, options);

                    imageHeight = options.outHeight;
                    imageWidth = options.outWidth;
                    mimeType = options.outMimeType;
                    if (imageWidth < imageHeight) {
                        if (imageHeight > 2560) {
                            scaleFactor = (int) (imageHeight / 2560) + 1;
                        }
                    } else {
                        if (imageWidth > 2560) {
                            scaleFactor = (int) (imageWidth / 2560) + 1;
                        }
                    }
                }
                // Decode the file into a Bitmap with the computed sample size
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = scaleFactor;
                thumbnail = BitmapFactory.decodeFile(dstFilePath, options);
            }
            // A missing file returns null, and so does running out of memory during the decode.
            return thumbnail;
        } catch (OutOfMemoryError ex) {
            return null;
        }
    }

    /**
     * Read EXIF Info
     */
    private void readExifInfo(String filePath) {
        int orientation = -1;
        // rotation is reset first so that a file without an orientation tag does not inherit the
        // previous file's angle.
        rotation = 0;

        ExifInterface exif = null;

        // If EXIF cannot be read, exif stays null and all the reads below are skipped.
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
        }

        if (exif != null) {
            imageWidth = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            imageHeight = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);

            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                // Only the three pure rotations are mapped; normal, mirrored and transposed
                // orientations leave rotation at 0.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                }
            }
        }
    }


    /**
     * Decodes srcPath downscaled and writes it to dstPath, turned upright by the EXIF angle when
     * the source path contains ".jpg". The result is true once decoding succeeds, because
     * saveBitmap reports no write failure.
     */
    public boolean saveRotatedImage(String srcPath, String dstPath) {
        Bitmap ret = decodeScaled(srcPath);
        if (ret == null)
            return false;
        if (srcPath.contains(".jpg")) {
            Matrix matrix = new Matrix();

            // With a non-zero angle the rotated copy is a bitmap separate from ret, so both must
            // be recycled to release their distinct memory.
            if (rotation != 0) {
                Bitmap rotatedBitmap = rotateBitmap(ret, rotation);
                saveBitmap(rotatedBitmap, dstPath);

                if (rotatedBitmap != null) {
                    rotatedBitmap.recycle();
                }
                if (ret != null) {
                    ret.recycle();
                }
            } else {
                saveBitmap(ret, dstPath);

                if (ret != null) {
                    ret.recycle();
                }
            }
        } else {
            saveBitmap(ret, dstPath);

            if (ret != null) {
                ret.recycle();
            }
        }
        return true;
    }

    /**
     * Uses the same downscaled decode and JPEG write as saveRotatedImage, but does not apply EXIF
     * orientation.
     */
    public boolean saveScaledImage(String srcPath, String dstPath) {
        Bitmap ret = decodeScaled(srcPath);
        if (ret == null)
            return false;
        saveBitmap(ret, dstPath);

        if (ret != null) {
            ret.recycle();
        }

        return true;
    }

    public void saveDrawable(Drawable drawable, String dstPath) {

        Bitmap bitmap = drawableToBitmap(drawable);

        if (bitmap != null) {
            saveBitmap(bitmap, dstPath);

            // Only a bitmap that drawableToBitmap created is recycled; a BitmapDrawable's own
            // bitmap stays live for the drawable.
            if (!(drawable instanceof BitmapDrawable)) {
                bitmap.recycle();
            }
        }
    }


}
