/*
 * Saves any serializable object graph to a file and loads it back with Java object serialization.
 * Writing serializes into memory first, writes the bytes to a sibling ".tmp" file, then deletes
 * the target and renames the temporary file onto its path. A serialization failure therefore
 * throws before any file is opened, leaving the existing file untouched. Reading loads the whole
 * file into memory before deserializing, and both methods log timings.
 */
package com.samsung.smartcalli.project;

import android.os.SystemClock;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 *Utility to write objects to files and read them back
 */

public class ObjectFileStore {
    public void writeObjectToFile(Object obj,String filePath) throws IOException {
        File file = new File(filePath);
        File tmpFile = new File(filePath + ".tmp");

        // currentThreadTimeMillis counts this thread's CPU time, not wall-clock time, so time
        // spent blocked on disk I/O mostly does not show in the logged durations.
        long beforeTime = SystemClock.currentThreadTimeMillis();
        long firstTime = beforeTime;
        long secondTime = beforeTime;
        FileOutputStream fileStream = null;
        ObjectOutputStream objStream = null;
        ByteArrayOutputStream baStream = new ByteArrayOutputStream();
        try {
            objStream = new ObjectOutputStream(baStream);
            objStream.writeObject(obj);
            secondTime = SystemClock.currentThreadTimeMillis();
            byte[] bytes = baStream.toByteArray();
            fileStream = new FileOutputStream(tmpFile);
            fileStream.write(bytes);
            fileStream.close();
            // The old file is removed before the rename, so for a moment only the ".tmp" copy
            // exists on disk.
            if(file.exists()){
                file.delete();
            }
            tmpFile.renameTo(file);
            firstTime = SystemClock.currentThreadTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is logged and rethrown, so callers still see the failure; the finally
            // block then closes whichever streams were opened.
            throw e;
        } finally {
            if (objStream != null) {
                try {
                    objStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                baStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        long afterTime = SystemClock.currentThreadTimeMillis();
        // Logs serialization time, write-plus-rename time and total time. For example, with before
        // 0, second 12, first 30 and after 31, the log reads "12 ## 18 ## 31".
        Log.d("dev0101.user", "ObjWriter.writeObjFile time(ms): " + (secondTime - beforeTime) + " ## " + (firstTime - secondTime) + " ## " + (afterTime - beforeTime));
    }

    public Object readObjectFromFile(String filePath) throws IOException,ClassNotFoundException {
        long beforeTime = SystemClock.currentThreadTimeMillis();
        Object object = null;
        ByteArrayOutputStream byteArrayOutputStream=null;
        FileInputStream fileInputStream = null;
        ByteArrayInputStream inputStream = null;
        ObjectInputStream objStream = null;
        try {
            // The file is copied into memory 8192 bytes per read until read returns -1. An empty
            // file yields an empty array, and ObjectInputStream then throws while reading the
            // stream header.
            byte[] buf = new byte[8192];
            int len = 0;
            byteArrayOutputStream = new ByteArrayOutputStream();
            fileInputStream = new FileInputStream(filePath);
            while((len = fileInputStream.read(buf)) != -1){
                byteArrayOutputStream.write(buf, 0, len);
            }
            byte[] data = byteArrayOutputStream.toByteArray();

            inputStream = new ByteArrayInputStream(data);
            objStream = new ObjectInputStream(inputStream);
            // There is no catch, so errors such as FileNotFoundException or ClassNotFoundException
            // reach the caller after the finally block closes the streams; callers cast the
            // returned object.
            object=objStream.readObject();
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (objStream != null) {
                try {
                    objStream.close();
                } catch (IOException e) {
                }
            }
        }
        long afterTime = SystemClock.currentThreadTimeMillis();
        Log.d("dev0101.user", "ObjWriter.readObjFile time(ms): " + (afterTime - beforeTime));
        return object;
    }

}
