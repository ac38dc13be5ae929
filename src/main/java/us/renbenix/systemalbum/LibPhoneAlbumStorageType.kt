/*
 * Enum whose declaration order gives EXTERNAL, INTERNAL and ALL the ordinals 0, 1 and 2.
 */
package us.renbenix.systemalbum

//手机本地相册加载：设置加载的内部存储或external或全部

enum class LibPhoneAlbumStorageType {
    EXTERNAL, INTERNAL, ALL
}
