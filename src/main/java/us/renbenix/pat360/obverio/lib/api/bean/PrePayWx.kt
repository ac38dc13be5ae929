package us.renbenix.pat360.obverio.lib.api.bean

import us.renbenix.pat360.obverio.lib.api.dto.SdkWX
import us.renbenix.pat360.obverio.lib.api.dto.V2PayCreateResp

/** A WeChat prepay answer of the older pay calls: the pay id and the WeChat SDK's pay request fields. */
typealias PrePayWx = V2PayCreateResp<SdkWX>
