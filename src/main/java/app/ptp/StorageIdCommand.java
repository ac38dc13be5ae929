/*
 * Decodes a storage-ID list from a PTP data phase for vendor opcode 0x9209. The data is a
 * little-endian count followed by that many 32-bit IDs. Only IDs whose low bit is set are added to
 * the inherited storageIds.
 */
package app.ptp;

import java.nio.ByteBuffer;

import us.renbenix.lib.ptp.PtpCamera;

import app.camera.ptp.ByteReader;
import app.camera.ptp.PtpDataCommand;
import app.logging.AppLogger;

public class StorageIdCommand extends PtpDataCommand {

    public StorageIdCommand(PtpCamera camera) {
        super(camera);
    }

    @Override
    protected void decodeData(ByteBuffer buffer, int length) {
        // Copies every remaining byte and does not use the length argument.
        int readLen = buffer.remaining();
        byte[] bytes = new byte[readLen];
        buffer.get(bytes, 0, readLen);
        ByteReader reader = new ByteReader(bytes);
        int count = reader.readIntLittleEndian();

        // Runs count times. The upper 16 bits are logged as the slot, so 0x00020001 is slot 2 with
        // a card.
        for (int i = 1; i <= count; i++) {
            int storeId = reader.readIntLittleEndian();
            AppLogger.info("NikonGetVendorStorageID", "StoreID: " + storeId);
            AppLogger.info("NikonGetVendorStorageID", "Getting info for slot: "
                    + Integer.valueOf(storeId >> 16));
            // A clear low bit means an empty slot, and its ID is logged but not kept.
            if ((storeId & 0x1) == 1) {
                AppLogger.info("NikonGetVendorStorageID", "Slot has card");
                storageIds.add(Integer.valueOf(storeId));
            } else {
                AppLogger.info("NikonGetVendorStorageID", "Slot is empty");
            }
        }
    }

    @Override
    public void encodeCommand(ByteBuffer b) {
        super.encodeCommand(b, 0x9209);
    }
}
