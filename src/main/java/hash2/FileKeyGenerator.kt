package hash2

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object FileKeyGenerator {
    /**
     * 计算文件的16位唯一标识符（Key）
     * 算法逻辑：1. 文件MD5中间16位 2. 拼接文件名 3. 对结果MD5中间16位
     * @param file 要计算的文件（可以是任意格式、任意大小的文件）
     * @return 16位唯一标识符（小写字母+数字）
     * @throws FileNotFoundException 文件不存在时抛出
     * @throws IOException 读取文件时发生错误时抛出
     * @throws NoSuchAlgorithmException MD5算法不可用时抛出
     */
    private fun computeKey(file: File): String {
        // 第一步：获取文件的完整MD5值
        val fullMD5 = calculateFileMD5(file)

        // 第二步：取完整MD5的中间16位
        val md5Middle16 = middle16(fullMD5)

        // 第三步：将MD5中间16位与文件名拼接成字符串
        val fileName = file.name
        // The key depends only on content and name: identical files with the same name in
        // different directories share a key, while a rename changes it. Example:
        // "0123456789abcdef" + "a.jpg" is hashed again.
        val combinedString = md5Middle16 + fileName

        // 第四步：对拼接后的字符串计算MD5值
        val combinedMD5Complete = md5Hex(combinedString)

        // 第五步：取拼接字符串MD5值的中间16位作为最终Key
        val key = middle16(combinedMD5Complete)

        return key
    }

    /**
     * 计算文件的完整MD5值
     * @param file 目标文件
     * @return 32位MD5字符串（小写16进制）
     */
    private fun calculateFileMD5(file: File): String {
        // 创建MessageDigest对象，指定MD5算法
        val md = MessageDigest.getInstance("MD5")

        // 使用缓冲区读取文件内容（支持大文件处理）
        FileInputStream(file).use { fis ->
            val buffer = ByteArray(8192) // 8KB缓冲区
            var bytesRead: Int

            // 循环读取文件内容，更新MD5摘要
            while ((fis.read(buffer).also { bytesRead = it }) != -1) {
                // An empty file never enters the loop and still yields the 32-char digest of empty
                // input.
                md.update(buffer, 0, bytesRead)
            }
        }

        // 获取MD5二进制摘要，转换为16进制小写字符串
        val md5Bytes = md.digest()
        val sb = StringBuilder()
        for (b in md5Bytes) {
            // A negative Byte is formatted as unsigned, so each byte always gives two chars and 16
            // bytes give the 32 chars middle16 requires.
            sb.append(String.format("%02x", b)) // 两位16进制，不足补0
        }
        return sb.toString()
    }

    /**
     * 计算字符串的MD5值（完整32位）
     * @param input 输入字符串
     * @return 32位MD5字符串（小写16进制）
     */
    private fun md5Hex(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        // Only the hex chars and the file name are hashed, so the directory never affects the key.
        val bytes = md.digest(input.toByteArray()) // 使用默认字符集（UTF-8）

        val sb = StringBuilder()
        for (b in bytes) {
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }

    /**
     * 从32位MD5字符串中提取中间16位
     * @param fullMD5 完整32位MD5字符串
     * @return 中间16位子字符串
     */
    private fun middle16(fullMD5: String): String {
        // Guards the substring below; any other length would take the wrong slice or throw.
        if (fullMD5.length != 32) {
            throw IllegalArgumentException("输入的MD5必须是32位")
        }
        // 中间16位位于字符串索引8~23（32-16=16，前8位，后8位）
        return fullMD5.substring(8, 24)
    }

    /**
     * 根据文件路径计算Key（支持相对路径和绝对路径）
     * @param filePath 文件路径
     * @return 16位唯一标识符
     */
    fun keyOfPath(filePath: String): String {
        val file = File(filePath)
        return computeKey(file)
    }

    /**
     * 根据File对象计算Key
     * @receiver 目标文件
     * @return 16位唯一标识符
     */
    fun File.keyOfFile(): String {
        return computeKey(this)
    }
}
