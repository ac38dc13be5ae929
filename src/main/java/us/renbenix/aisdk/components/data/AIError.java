/*
 * Carries an SDK error as an ErrorCode plus an optional description.
 */
package us.renbenix.aisdk.components.data;

/**
 * AIError class
 */

public class AIError {
    /**
     * ErrorCode enum
     */
    public enum ErrorCode {
        UNKNOWN(-1),        /**< unknown error */
        PARAM(1),           /**< param error */
        DATA(2),            /**< data error */
        AUTHORITY(3),       /**< authority error */
        MODEL(4),           /**< model error */
        RESULT(5),          /**< sdk result error */
        EXECUTING(6),       /**< task is running */
        CANCELED(7),        /**< task is canceled */
        UNSUPPORTED(8),     /**< not supported */
        OTHER(100);         /**< other error */

        private int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public ErrorCode code = ErrorCode.UNKNOWN;
    private String desc;

    /**
     * A description set by a constructor or by setDesc wins. Otherwise the text comes from native
     * code, looked up by the numeric code.
     */
    public String getDesc() {
        if (desc != null) return desc;
        return nErrorDesc(code.getValue());
    }

    /**
     * Implemented in native code, so the SDK's native library must be loaded before getDesc runs
     * with no description set.
     */
    private static native String nErrorDesc(int code);

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public AIError(ErrorCode code, String desc) {
        this.desc = desc;
        this.code = code;
    }

    public AIError(ErrorCode code) {
        this.code = code;
    }

    /**
     * Maps a numeric code to its enum constant; for example, 4 gives MODEL. A value with no match,
     * such as 42, leaves code at UNKNOWN.
     */
    public AIError(int code, String desc) {
        for (ErrorCode errorCode : ErrorCode.values()) {
            if (errorCode.getValue() == code) {
                this.code = errorCode;
                break;
            }
        }
        this.desc = desc;
    }
}
