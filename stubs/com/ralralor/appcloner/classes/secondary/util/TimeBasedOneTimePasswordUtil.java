package com.ralralor.appcloner.classes.secondary.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.eatthepath.otp.TimeBasedOneTimePasswordGenerator;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.time.Instant;

import javax.crypto.spec.SecretKeySpec;

/**
 * A stand-in for the runtime's secondary TOTP helper (RFC 6238: HMAC-SHA1, 30 s steps), handing the
 * codes to java-otp and the enrolment image to ZXing. Secrets are Base32 (RFC 4648, no padding).
 */
public class TimeBasedOneTimePasswordUtil {
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    /** 160 random bits, the key length that authenticator apps expect for HMAC-SHA1. */
    public String generateBase32Secret() {
        byte[] bytes = new byte[20];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : bytes) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                bits -= 5;
                sb.append(BASE32.charAt((buffer >> bits) & 31));
            }
        }
        return sb.toString();
    }

    /** The otpauth URI for an authenticator app as a QR code; keyId is already URL-encoded. */
    public Bitmap qrImageBitmap(String keyId, String secret, int digits) throws WriterException {
        String uri = "otpauth://totp/" + keyId + "?secret=" + secret + "&digits=" + digits;
        BitMatrix matrix = new QRCodeWriter().encode(uri, BarcodeFormat.QR_CODE, 400, 400);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** True when number is the code of now, or of now moved by windowMillis either way. */
    public boolean validateCurrentNumber(String secret, int number, int windowMillis) throws InvalidKeyException {
        Key key = new SecretKeySpec(decode(secret), TimeBasedOneTimePasswordGenerator.TOTP_ALGORITHM_HMAC_SHA1);
        TimeBasedOneTimePasswordGenerator generator = new TimeBasedOneTimePasswordGenerator();
        Instant now = Instant.now();
        for (long offset : new long[]{-windowMillis, 0, windowMillis}) {
            if (generator.generateOneTimePassword(key, now.plusMillis(offset)) == number) {
                return true;
            }
        }
        return false;
    }

    private static byte[] decode(String secret) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (char c : secret.toUpperCase().toCharArray()) {
            int value = BASE32.indexOf(c);
            if (value < 0) {
                if (c == '=' || c == ' ') {
                    continue;
                }
                throw new IllegalArgumentException("Not Base32: " + c);
            }
            buffer = (buffer << 5) | value;
            bits += 5;
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }
}
