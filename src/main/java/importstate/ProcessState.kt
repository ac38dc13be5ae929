/*
 * Deprecated state holder whose result carries a ProcessBo, a progress snapshot made of a total, a
 * processed count and a list of failed photos.
 */
package importstate

import us.renbenix.pat360.basemodule.bean.CMPhoto

@Deprecated(message = "用 stateFlow 代替")
class ProcessState: ResultStateHolder<ProcessState.ProcessBo>() {
    /**
     * Uses value equality over total, process and failedPhotos, so two snapshots with equal counts
     * and equal lists compare equal.
     */
    class ProcessBo {
        private var total = 0
        private var process = 0
        private var failedPhotos: List<CMPhoto> = emptyList()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProcessBo) return false

            if (total != other.total) return false
            if (process != other.process) return false
            if (failedPhotos != other.failedPhotos) return false

            return true
        }

        /**
         * Combines the same three fields as equals with the multiplier 31, for example
         * 31*(31*0+0)+failedPhotos.hashCode() when both counts are 0, so equal snapshots hash
         * alike.
         */
        override fun hashCode(): Int {
            var result = total.hashCode()
            result = 31 * result + process.hashCode()
            result = 31 * result + failedPhotos.hashCode()
            return result
        }

        override fun toString(): String {
            return "ProcessBo(total=$total, process=$process, failedPhotos=$failedPhotos)"
        }


    }
}
