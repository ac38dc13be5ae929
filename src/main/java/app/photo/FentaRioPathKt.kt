/*
 * Builds the AI-toning file path from the Config home directory and fentaRioKey.
 */
package app.photo

import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.basemodule.bean.CMAIToning
import java.io.File

fun CMAIToning.fentaRioPath(): String =
    Config.HOME_AI_TONING + File.separator + fentaRioKey + ".bin"
