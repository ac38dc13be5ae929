package config;

/**
 * Settings handed to the upload2 transports (OkHttpUploader, UrlConnectionUploader), which keep it
 * and read none of its members.
 */
public class UploadConfig {
}
