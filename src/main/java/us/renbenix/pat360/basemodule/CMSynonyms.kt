package us.renbenix.pat360.basemodule

import androidx.annotation.Keep

/**
 * Second type-converter holder named by CMDataBase's @TypeConverters; the checked-in DAO _Impl classes
 * call no converter of it, so it declares none.
 */
@Keep
class CMSynonyms
