/*
 * Identifies a file's format from its leading bytes: getType reads the first 28 bytes, turns them
 * into an upper-case hex string and returns the first FileType constant, in declaration order,
 * whose value is a prefix of that string, or null if none matches.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.assembly.util.FileFormatUtils.FileType;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileTypeJudge {

    private FileTypeJudge() {

    }

    /**
     * 将文件头转换成16进制字符串
     *
     * @return 16进制字符串
     */
    private static String bytesToHexString(byte[] src) {

        StringBuilder builder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        String hv;
        for (int i = 0; i < src.length; i++) {
            // 以十六进制（基数 16）无符号整数形式返回一个整数参数的字符串表示形式
            hv = Integer.toHexString(src[i] & 0xFF);
            // Masking with 0xFF maps negative bytes to 0..255, and one-digit results get a leading
            // zero, e.g. byte 10 gives "0a" and byte -1 gives "ff", so every byte takes exactly
            // two characters.
            if (hv.length() < 2) {
                builder.append(0);
            }
            builder.append(hv);
        }
        return builder.toString();
    }

    private static String getFileContent(String filePath) throws IOException {
        // The buffer is always 28 bytes, so the hex result is 56 characters; positions the read
        // does not fill stay zero and appear as "00".
        byte[] b = new byte[28];//28为多种文件头字节数的最大值
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            inputStream.read(b, 0, b.length);
            return bytesToHexString(b);
        } catch (IOException e) {
            e.printStackTrace();
            // Read failures are printed and then rethrown, so getType's caller still sees the
            // IOException.
            throw e;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }

    public static FileType getType(String filePath) throws IOException {
        String fileContent = getFileContent(filePath);
        if (fileContent == null || fileContent.length() == 0) {
            return null;
        }
        // Needed because bytesToHexString emits lower-case digits and startsWith is
        // case-sensitive.
        fileContent = fileContent.toUpperCase();
        FileType[] fileTypes = FileType.values();
        // Declaration order of FileType matters: if one signature is a prefix of another, the
        // earlier constant wins.
        for (FileType type : fileTypes) {
            if (fileContent.startsWith(type.getValue())) {
                return type;
            }
        }
        return null;
    }
}
