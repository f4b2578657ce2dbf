/*
 * Seals and opens named text files with AES-GCM. Both writeSecret and readSecret fetch the install
 * key through key(), which makes and stores it when needed, and both hold the class lock, so key
 * creation and file replacement do not interleave. A file holds a fresh random 12-byte IV followed
 * by the ciphertext with its 128-bit tag.
 */
package app.asset;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps the user's own data (learned words, clipboard) in app storage, encrypted with AES-GCM
 * under a key made once for this install. The class is the lock.
 */
public abstract class StringTableHolder {
    public static File fileFor(Context context, String name) {
        return new File(context.getFilesDir(), name + ".dat");
    }

    static byte[] key(Context context) throws IOException {
        File file = new File(context.getNoBackupFilesDir(), "store.key");
        // Any other length, including a missing file's 0, makes a new 16-byte AES-128 key that
        // overwrites the file; files sealed under an earlier key then fail to open and read as
        // null.
        if (file.length() == 16) return Files.readAllBytes(file.toPath());
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(key);
        }
        return key;
    }

    public static synchronized void writeSecret(Context context, String name, String text) {
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(context), "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            File file = fileFor(context, name);
            // Writing to a temporary file first leaves the old store in place until the rename.
            File temp = new File(file.getPath() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(temp)) {
                out.write(iv);
                out.write(sealed);
            }
            if (!temp.renameTo(file)) throw new IOException("cannot replace " + file);
        } catch (Exception e) {
            // Failures are logged, not thrown, so callers cannot tell that a save failed.
            android.util.Log.w("StringTableHolder", "not saved: " + name, e);
        }
    }

    /** The stored text, or null when there is none or it cannot be read. */
    public static synchronized String readSecret(Context context, String name) {
        File file = fileFor(context, name);
        if (!file.exists()) return null;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = in.readAllBytes();
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are the IV; a wrong key or altered data fails the tag check, and
            // the method returns null.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(context), "AES"), new GCMParameterSpec(128, data, 0, 12));
            return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
