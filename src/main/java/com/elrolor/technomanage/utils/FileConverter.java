package com.elrolor.technomanage.utils;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Turns a file into Base64 text for upload.
 */
public class FileConverter {

    /**
     * Reads the whole file at path and returns its bytes in Base64, on one line. A missing or
     * unreadable file throws IOException.
     */
    public String encodeFileToBase64Binary(String path) throws IOException {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
