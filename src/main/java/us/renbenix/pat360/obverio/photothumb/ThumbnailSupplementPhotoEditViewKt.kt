/*
 * Draws a small dark button that asks the server to fix one photo and, if the server call
 * succeeds, updates that photo's local database row. The click handler takes the order id from the
 * current store scope and sends the request in a coroutine tied to this composable. The database
 * is written only when the awaited result is non-null.
 */
package us.renbenix.pat360.obverio.photothumb

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.launch

import us.renbenix.cm.wdiget.v7.compose.libClickable

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.awaitWithToast
import us.renbenix.pat360.obverio.redux.CMStore

@Composable
fun drawSupplementButton(visible:Boolean,
                                 photoId:Long,
                                 cmPhotoId:Long,
                                 fixed:Boolean = false) {
    // This scope is cancelled when the composable leaves composition, which also cancels any
    // request still in flight.
    val scope = androidx.compose.runtime.rememberCoroutineScope()

    val buttonModifier = Modifier
        .background(Color(0x99000000))
        .padding(horizontal = 13.dp, vertical = 6.dp)
        .libClickable {
            if(fixed) {
                // 已经修复过了
                return@libClickable
            }

            // The store's orderId value is passed as the first argument of batchAiFix, which is
            // named userId here.
            val userId = CMStore.currentScope().orderId
            // Request the fix on the server, then clear the local flag once it succeeds
            scope.launch {
                // The list holds one id, so each click sends a single photo; when awaitWithToast
                // returns null, the let block is skipped and the database is left unchanged.
                CMApi.api.batchAiFix(userId,listOf(cmPhotoId))
                    .awaitWithToast()?.let {
                        // The local row is found by photoId, not by cmPhotoId, which is the id
                        // sent to the server.
                        CMDataBase.getInstance().photoDao().updateForeNoAiFix(false,photoId)
                    }
            }
        }

    Row(
        modifier = buttonModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = "补修", color = Color.White, fontSize = 12.sp)
    }
}
