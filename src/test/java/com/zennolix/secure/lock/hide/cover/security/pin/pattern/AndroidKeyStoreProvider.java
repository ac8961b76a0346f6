/*
 * Test-side JCA provider registered as "AndroidKeyStore". It serves a KeyStore and an AES
 * KeyGenerator that share the static KEYS map: keys made by Generator are at once visible to Store
 * under the same alias. install() adds the provider once per JVM, and keys stay in KEYS across
 * tests in that JVM unless removed.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The host's part: a device's "AndroidKeyStore", which Robolectric lacks. It keeps generated AES
 * keys in memory under their alias, so the lock screens' fingerprint set-up runs as on a device.
 */
public final class AndroidKeyStoreProvider extends Provider {
    /**
     * Static and shared by both services; it is only cleared through engineDeleteEntry.
     */
    static final Map<String, Key> KEYS = new HashMap<>();

    private AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1", "in-memory AndroidKeyStore for tests");
        // Services are registered by class name and created by JCA through reflection, so Store
        // and Generator must stay public with no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    static void install() {
        // Adding only when absent makes repeated install calls harmless.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreProvider());
    }

    public static final class Generator extends KeyGeneratorSpi {
        String alias;

        @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            // The spec must be a KeyGenParameterSpec, or the cast fails; only its alias is used.
            alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
        }
        /**
         * The spec-less init forms leave alias unchanged.
         */
        @Override protected void engineInit(SecureRandom random) {}
        @Override protected void engineInit(int size, SecureRandom random) {}
        @Override protected SecretKey engineGenerateKey() {
            // A new 16-byte AES key is made and stored under the current alias, replacing any
            // earlier key there.
            SecretKey key = new SecretKeySpec(new byte[16], "AES");
            KEYS.put(alias, key);
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * Password is ignored; an unknown alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Password and chain are ignored; the key is stored as given.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        /**
         * The raw-byte form of a key entry is not stored.
         */
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {}
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {}
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        /**
         * Only key entries are kept, so no alias is ever a certificate entry.
         */
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Store and load do nothing, so KeyStore.load(null) works and the contents live only in
         * KEYS.
         */
        @Override public void engineStore(OutputStream stream, char[] password) {}
        @Override public void engineLoad(InputStream stream, char[] password) {}
    }
}
