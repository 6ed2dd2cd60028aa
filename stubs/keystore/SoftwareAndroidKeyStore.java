// Software stand-in for Android's "AndroidKeyStore" JCA provider, which a test host (Robolectric)
// lacks and EncryptedSharedPreferences (security-crypto with Tink) needs. It offers exactly
// KeyStore.AndroidKeyStore (secret keys held in memory by alias, for this process only) and
// KeyGenerator.AES (initialised from a KeyGenParameterSpec). Keys are plain AES keys in memory:
// for tests and host programs only, never a replacement for the device's keystore.
package keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class SoftwareAndroidKeyStore extends Provider {

    private static final long serialVersionUID = 1L;

    public static final String NAME = "AndroidKeyStore";

    /** The one in-memory store shared by every KeyStore and KeyGenerator of this provider. */
    private static final Map<String, Stored> STORE = new LinkedHashMap<>();

    @SuppressWarnings("deprecation")
    private SoftwareAndroidKeyStore() {
        super(NAME, 1.0, "Software in-memory stand-in for the Android keystore");
        putService(new SpiService(this, "KeyStore", NAME, StoreSpi.class, StoreSpi::new));
        putService(new SpiService(this, "KeyGenerator", "AES", AesGeneratorSpi.class, AesGeneratorSpi::new));
    }

    /**
     * Adds the provider once. Does nothing when a provider named "AndroidKeyStore" is already
     * there (a real device keystore, or this class installed before); a copy of this class from
     * another class loader (another test sandbox) is replaced.
     */
    public static synchronized void install() {
        Provider present = Security.getProvider(NAME);
        if (present != null) {
            boolean staleCopy = present.getClass() != SoftwareAndroidKeyStore.class
                    && present.getClass().getName().equals(SoftwareAndroidKeyStore.class.getName());
            if (!staleCopy) {
                return;
            }
            Security.removeProvider(NAME);
        }
        Security.addProvider(new SoftwareAndroidKeyStore());
    }

    private static final class Stored {
        final SecretKey key;
        final Date created = new Date();

        Stored(SecretKey key) {
            this.key = key;
        }
    }

    /** A service that builds its SPI directly, without reflection. */
    private static final class SpiService extends Provider.Service {
        private final Supplier<Object> mFactory;

        SpiService(Provider provider, String type, String algorithm, Class<?> spiClass, Supplier<Object> factory) {
            super(provider, type, algorithm, spiClass.getName(), null, null);
            mFactory = factory;
        }

        @Override
        public Object newInstance(Object constructorParameter) {
            return mFactory.get();
        }
    }

    /** KeyStore.AndroidKeyStore: secret-key entries only, no passwords, nothing on disk. */
    private static final class StoreSpi extends KeyStoreSpi {

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) {
                throw new IllegalArgumentException("AndroidKeyStore loads with a null stream only");
            }
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("AndroidKeyStore cannot be stored");
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            synchronized (STORE) {
                Stored stored = STORE.get(alias);
                return stored != null ? stored.key : null;
            }
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) {
            Key key = engineGetKey(alias, null);
            return key != null ? new KeyStore.SecretKeyEntry((SecretKey) key) : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
                throws KeyStoreException {
            if (!(key instanceof SecretKey)) {
                throw new KeyStoreException("Only secret keys are held");
            }
            synchronized (STORE) {
                STORE.put(alias, new Stored((SecretKey) key));
            }
        }

        /** Secret-key entries only; like the device keystore, no password is needed. */
        @Override
        public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protParam)
                throws KeyStoreException {
            if (!(entry instanceof KeyStore.SecretKeyEntry)) {
                throw new KeyStoreException("Only secret-key entries are held");
            }
            engineSetKeyEntry(alias, ((KeyStore.SecretKeyEntry) entry).getSecretKey(), null, null);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Encoded key entries are not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("Certificate entries are not supported");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            synchronized (STORE) {
                STORE.remove(alias);
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (STORE) {
                return Collections.enumeration(new java.util.ArrayList<>(STORE.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            synchronized (STORE) {
                return STORE.containsKey(alias);
            }
        }

        @Override
        public int engineSize() {
            synchronized (STORE) {
                return STORE.size();
            }
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return engineContainsAlias(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            synchronized (STORE) {
                Stored stored = STORE.get(alias);
                return stored != null ? new Date(stored.created.getTime()) : null;
            }
        }
    }

    /**
     * KeyGenerator.AES: takes the alias and key size (256 bits when unset) from a
     * KeyGenParameterSpec, and stores the generated key under that alias.
     */
    private static final class AesGeneratorSpi extends KeyGeneratorSpi {
        private String mAlias;
        private int mKeySizeBits;
        private SecureRandom mRandom;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is required");
            }
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            int size = spec.getKeySize() > 0 ? spec.getKeySize() : 256;
            if (size != 128 && size != 192 && size != 256) {
                throw new InvalidAlgorithmParameterException("Unsupported AES key size: " + size);
            }
            if (spec.getKeystoreAlias() == null || spec.getKeystoreAlias().isEmpty()) {
                throw new InvalidAlgorithmParameterException("A key alias is required");
            }
            // Only the alias and key size are read from the spec, and its purposes, block modes,
            // paddings and user-authentication settings are ignored. The key therefore works with
            // any AES cipher, unlike the device keystore, which refuses any use the spec did not
            // authorise.
            mAlias = spec.getKeystoreAlias();
            mKeySizeBits = size;
            mRandom = random != null ? random : new SecureRandom();
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("Initialise with a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new IllegalStateException("Initialise with a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (mAlias == null) {
                throw new IllegalStateException("Not initialised");
            }
            byte[] bytes = new byte[mKeySizeBits / 8];
            mRandom.nextBytes(bytes);
            // The key is a plain SecretKeySpec whose getEncoded() gives the raw key bytes. The
            // device's AndroidKeyStore is different: its keys keep their material inside the
            // keystore and return null from getEncoded().
            SecretKey key = new SecretKeySpec(bytes, "AES");
            synchronized (STORE) {
                STORE.put(mAlias, new Stored(key));
            }
            return key;
        }
    }
}
