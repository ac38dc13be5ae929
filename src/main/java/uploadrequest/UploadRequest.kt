package uploadrequest

/**
 * One storage channel of an upload auth (upload.auth.QiniuAuth, upload.auth.AliAuth): the uploader
 * factory registered for its type sends the file.
 */
interface UploadRequest
