/*
 * Renders a white rounded card that lets the user pick one photo export type from a list, then
 * confirm or cancel. The choice is held in remembered local state seeded from initialCheckedType.
 * Tapping a row or its circle checkbox updates that state and reports the type through
 * onCheckedChanged. The confirm and cancel buttons only invoke their callbacks and pass no type,
 * so the caller has to keep the chosen type from the change callback.
 */
package app.quanovel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.button.PrimaryButton
import app.button.SecondaryButton
import shape.RoundedShape
import us.renbenix.cm.wdiget.v7.compose.LibTextBlack16
import us.renbenix.cm.wdiget.v7.compose.checkBoxCircle
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.domaincoreui.photo.export.exporter.ui.base.CMQuanoVelType

@Composable
fun PhotoTypeSelection(
    initialCheckedType: CMQuanoVelType,
    exportTypes: List<CMQuanoVelType>,
    onCheckedChanged: (CMQuanoVelType) -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // remember has no key, so a new initialCheckedType passed on recomposition does not reset the
    // selection; only taps change it.
    var selectedType by remember { mutableStateOf(initialCheckedType) }

    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    Color.White,
                    RoundedShape(10.dp)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(Modifier.height(17.dp))

            LibTextBlack16("请选择照片类型")

            Spacer(Modifier.height(17.dp))


            // With an empty list no rows are drawn and the buttons follow the title directly.
            exportTypes.forEachIndexed { index, type ->
                Row(
                    modifier = Modifier
                        .libClickable {
                            // State is written before the callback so the row recomposes with the
                            // blue border, and the callback receives this same type.
                            selectedType = type
                            onCheckedChanged(selectedType)
                        }
                        .fillMaxWidth()
                        .then(
                            if (index < exportTypes.lastIndex) {
                                Modifier.padding(bottom = 10.dp)
                            } else {
                                Modifier
                            }
                        )
                        .padding(horizontal = 24.dp)
                        .border(
                            1.dp,
                            if (selectedType == type) Color(0xff497bef) else Color(0xfff2f2f2),
                            shape = RoundedShape(8.dp)
                        )
                        .padding(horizontal = 16.dp, vertical = 14.dp)
                        .background(Color.Transparent, RoundedShape(10.dp)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    LibTextBlack16(type.explanation)

                    // The checkbox repeats the row's update in its own click handler, so tapping
                    // either one selects the type.
                    checkBoxCircle(selectedType == type, Modifier.libClickable {
                        selectedType = type
                        onCheckedChanged(selectedType)
                    })
                }
            }


            Spacer(Modifier.height(24.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment=Alignment.Top
            ) {
                SecondaryButton(text = "取消", onClick = {
                    onCancel()
                })
                PrimaryButton(text = "确认", onClick = {
                    onConfirm()
                })
            }

            Spacer(Modifier.height(24.dp))
        }
    }
}
