/*
 * Contract for sending a list of byte-array chunks and reporting an UploadResult.
 */
package upload2;

import java.util.ArrayList;

public interface UploadTransport<T> {

    UploadResult upload(ArrayList paths);

}
