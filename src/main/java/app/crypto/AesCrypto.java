/*
 * Static helpers that encrypt a string with AES/CBC/PKCS5Padding and decrypt it back, plus hex
 * conversion for byte arrays. encryptAes Base64-encodes the text and then encrypts those Base64
 * bytes; decryptAes decrypts and then Base64-decodes, so it only reads ciphertext made by
 * encryptAes with the same password. Both methods turn the password into a 32-byte key through
 * buildKey and build the same 16-byte IV. toHex and fromHex are inverses for even-length hex, so
 * the byte[] ciphertext can be carried as a string.
 */
package app.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import logging.Logger2;

public class AesCrypto {
    private static final String LOG_TAG = AesCrypto.class.getSimpleName();

    public static String decryptAes(byte[] data, String inputKey) throws NullPointerException {
        String ret = "";
        // A null inputKey also throws NullPointerException here, from length().
        if (inputKey.length() == 0) {
            throw new NullPointerException("Please give Password");
        }

        try {
            final SecretKeySpec key = buildKey(inputKey);

            // Must match the IV in encryptAes byte for byte, since CBC needs it to recover the
            // first block.
            byte[] iv = new byte[16];
            Arrays.fill(iv, (byte) 0x00);
            AlgorithmParameterSpec IvParameterSpec = new IvParameterSpec(iv);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec);
            byte[] encrypedbyte = cipher.doFinal(data);
            // The plaintext is Base64 text produced by encryptAes, so the platform default charset
            // reads it correctly before the decode below.
            ret = new String(encrypedbyte);
            byte[] vect = Base64.decode(ret, Base64.NO_WRAP);
            ret = new String(vect);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static byte[] encryptAes(String text, String inputKey) throws NullPointerException {
        byte[] retEncrypt = null;

        // Encoding runs before any check, so a null text throws here before the key is checked.
        // Empty text encodes to an empty string and is rejected by the text check below.
        text = Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);

        Logger2.debug(LOG_TAG, "11111111 encodeToBase64=" + text.length() + "\n");

        if (inputKey.length() == 0) {
            throw new NullPointerException("Please give Password");
        }
        if (text.length() == 0) {
            throw new NullPointerException("Please give text");
        }

        byte[] encryptedtextbyte = null;
        try {
            final SecretKeySpec key = buildKey(inputKey);
            encryptedtextbyte = text.getBytes("UTF-8");
            byte[] iv = new byte[16];
            Arrays.fill(iv, (byte) 0x00);
            AlgorithmParameterSpec IvParameterSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec);
            // PKCS5 pads to the next multiple of 16. For example, "hi" encodes to "aGk=" (4 bytes)
            // and gives 16 bytes of ciphertext, while a 16-byte Base64 string gives 32.
            retEncrypt = cipher.doFinal(encryptedtextbyte);

        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return retEncrypt;
    }

    // Zero-padded (or truncated) to a 32-byte AES key
    private static SecretKeySpec buildKey(String inputKey) throws UnsupportedEncodingException {
        // 32 bytes selects AES-256.
        byte[] AEKkey = new byte[32];
        Arrays.fill(AEKkey, (byte) 0x00);
        byte[] passwordbyte = inputKey.getBytes("UTF-8");
        // Example: "abc" gives 3 bytes followed by 29 zero bytes. A 40-byte password keeps only
        // its first 32 bytes, so two passwords that differ only after byte 32 produce the same
        // key.
        int length = passwordbyte.length < AEKkey.length ? passwordbyte.length
                : AEKkey.length;
        System.arraycopy(passwordbyte, 0, AEKkey, 0, length);
        return new SecretKeySpec(AEKkey, "AES");
    }

    public static String getDefaultKey() {
        String s = "<AES_KEY_PLACEHOLDER>";
        return s;
    }

    public static String toHex(byte[] data) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < data.length; ++i) {
            // Masking with 0xFF maps negative bytes to 0–255. For example, byte -1 gives "ff" and
            // is written as "FF", and byte 10 gives "a", which is padded to "0A".
            String h = Integer.toHexString((int) data[i] & 0xFF);
            if (h.length() == 1) {
                h = "0" + h;
            }
            buf.append(h.toUpperCase());
        }
        return buf.toString();

    }

    public static byte[] fromHex(String hexString) {
        // Empty input returns null rather than an empty array. A null hexString throws
        // NullPointerException.
        if (hexString.length() < 1) return null;
        // Integer division drops a trailing odd character, so "ABC" decodes only "AB".
        byte[] r = new byte[hexString.length() / 2];

        for (int i = 0; i < (hexString.length() / 2); ++i) {
            int start = i * 2;
            // High nibble times 16 plus the low nibble. "FF" gives 15*16+15=255, which casts to
            // -1. Both cases of hex letters are accepted, and any other character throws
            // NumberFormatException.
            r[i] = (byte) (Integer.parseInt(hexString.substring(start, start + 1), 16) * 16 + Integer.parseInt(hexString.substring(start + 1, start + 2), 16));
        }
        return r;
    }
}
