/*
 * Builds directory paths, creating any missing folders, and returns a fresh UUID-named file path
 * inside them.
 */
package app.files;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 文件工具类
 */
public class FileUtils {

    public static File ensureDirectory(File path) throws IOException {
        // An existing directory is returned as is; if mkdirs reports failure, including when a
        // plain file sits at the path, it throws.
        if (!path.isDirectory()) {
            boolean hasCreated = path.mkdirs();
            if (!hasCreated) {
                throw new IOException("Couldn't create directory '" + path + "'");
            }
        }
        return path;
    }

    /**
     * 创建一个以随机 UUID 命名的文件路径: 若有相应的文件夹不存在则会创建
     * @param parentDir 父级文件夹路径
     * @param dirName 父级文件夹下的文件夹名称
     * @param fileExtension 文件后缀名，可带或不带点
     */
    public static String createUniqueFilePath(File parentDir, String dirName, String fileExtension) throws IOException {
        File filePath = new File(parentDir + File.separator + dirName);
        ensureDirectory(filePath);
        String uniqueNum = UUID.randomUUID().toString();
        // Extensions "jpg" and ".jpg" both give a name ending in .jpg; a null extension throws
        // NullPointerException.
        return filePath + File.separator + uniqueNum + (fileExtension.startsWith(".") ? fileExtension : "." + fileExtension);
    }

}
