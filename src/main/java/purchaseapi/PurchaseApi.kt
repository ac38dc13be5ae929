package purchaseapi

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.dto.SdkWX
import us.renbenix.pat360.obverio.lib.api.dto.V2PayCreateResp
import us.renbenix.pat360.obverio.purchase.CMResponseException
import us.renbenix.pat360.obverio.purchase.uescase.CMPurchaseV2Request

/** Opens the pay record of a purchase page order; a refused request is a failure with the server's message. */
fun requestPurchaseV2(service: CMApi.CMApiService, request: CMPurchaseV2Request): Single<Result<V2PayCreateResp<SdkWX>>> =
    rxSingle {
        runCatching {
            val response = with(request) { service.purchaseV2(mainId, subId, balance, couponId, goodsType) }
            if (!response.isSuccess) throw CMResponseException(response.message)
            response.datas
        }
    }
