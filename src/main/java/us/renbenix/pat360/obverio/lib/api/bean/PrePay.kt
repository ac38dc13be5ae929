package us.renbenix.pat360.obverio.lib.api.bean

import us.renbenix.pat360.obverio.lib.api.dto.SdkAlyRSA2
import us.renbenix.pat360.obverio.lib.api.dto.V2PayCreateResp

/** An Alipay prepay answer of the older pay calls: the pay id and the order string, sign and sign type for Alipay's PayTask. */
typealias PrePay = V2PayCreateResp<SdkAlyRSA2>
