package com.prisavia.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prisavia.payment.PaymentMethod

/**
 * The payment sheet's content: a title with a close mark, one row per payment method (a tap on
 * the row or its radio selects it) and the pay button.
 */
@Composable
fun PaymentMethodScreen(
    selectedMethod: PaymentMethod,
    onMethodSelected: (PaymentMethod) -> Unit,
    onClose: () -> Unit,
    onPay: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .padding(16.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(text = "选择支付方式", fontSize = 17.sp, color = Color.Black)
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "关闭",
                color = Color.DarkGray,
                modifier = Modifier.clickable(onClick = onClose).padding(8.dp)
            )
        }
        PaymentMethod.values().forEach { method ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onMethodSelected(method) }
                    .padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = if (method == PaymentMethod.Wechat) "微信支付" else "支付宝",
                    color = Color.Black
                )
                Spacer(modifier = Modifier.weight(1f))
                RadioButton(selected = method == selectedMethod, onClick = { onMethodSelected(method) })
            }
        }
        Button(onClick = onPay, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
            Text(text = "立即支付")
        }
    }
}
