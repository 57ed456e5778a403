/* Stand-in for the device's Android keystore (a device part, which Robolectric lacks): the start
 * and the tests install it as the "AndroidKeyStore" provider; main code never does. */
package uy.com.galvitro.eaf.keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Generates AES keys under an alias (KeyGenerator "AES" with a KeyGenParameterSpec) and keeps them
 * for the life of the process, as a KeyStore of secret keys.
 */
public final class AndroidKeyStoreProvider extends Provider
{
	private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<String, SecretKey>();

	public AndroidKeyStoreProvider()
	{
		super("AndroidKeyStore", "1.0", "Stand-in for the device keystore");
		put("KeyStore.AndroidKeyStore", Store.class.getName());
		put("KeyGenerator.AES", Generator.class.getName());
	}

	public static final class Generator extends KeyGeneratorSpi
	{
		private String alias;
		private int size = 256;
		private SecureRandom random = new SecureRandom();

		@Override
		protected void engineInit(SecureRandom random)
		{
			this.random = random;
		}

		@Override
		protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
		{
			// Only the alias and key size are read; the spec's purposes, block modes and paddings
			// are ignored, unlike the device keystore, which enforces them.
			KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
			alias = spec.getKeystoreAlias();
			size = spec.getKeySize() > 0 ? spec.getKeySize() : 256;
			if (random != null)
				this.random = random;
		}

		@Override
		protected void engineInit(int keySize, SecureRandom random)
		{
			size = keySize;
		}

		@Override
		protected SecretKey engineGenerateKey()
		{
			byte[] bytes = new byte[size / 8];
			random.nextBytes(bytes);
			// The key is a plain SecretKeySpec whose raw bytes getEncoded returns, unlike a device
			// keystore key, which never exposes its material.
			SecretKey key = new SecretKeySpec(bytes, "AES");
			if (alias != null)
				KEYS.put(alias, key);
			return key;
		}
	}

	public static final class Store extends KeyStoreSpi
	{
		@Override
		public Key engineGetKey(String alias, char[] password)
		{
			return KEYS.get(alias);
		}

		@Override
		public Certificate[] engineGetCertificateChain(String alias)
		{
			return null;
		}

		@Override
		public Certificate engineGetCertificate(String alias)
		{
			return null;
		}

		@Override
		public Date engineGetCreationDate(String alias)
		{
			// Gives the current time on each call, not when the key was made.
			return KEYS.containsKey(alias) ? new Date() : null;
		}

		@Override
		public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
		{
			KEYS.put(alias, (SecretKey) key);
		}

		@Override
		public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain)
		{
			KEYS.put(alias, new SecretKeySpec(key, "AES"));
		}

		@Override
		public void engineSetCertificateEntry(String alias, Certificate cert)
		{
			throw new UnsupportedOperationException("certificates are not kept");
		}

		@Override
		public void engineDeleteEntry(String alias)
		{
			KEYS.remove(alias);
		}

		@Override
		public Enumeration<String> engineAliases()
		{
			return Collections.enumeration(KEYS.keySet());
		}

		@Override
		public boolean engineContainsAlias(String alias)
		{
			return KEYS.containsKey(alias);
		}

		@Override
		public int engineSize()
		{
			return KEYS.size();
		}

		@Override
		public boolean engineIsKeyEntry(String alias)
		{
			return KEYS.containsKey(alias);
		}

		@Override
		public boolean engineIsCertificateEntry(String alias)
		{
			return false;
		}

		@Override
		public String engineGetCertificateAlias(Certificate cert)
		{
			return null;
		}

		@Override
		public void engineStore(OutputStream stream, char[] password)
		{
		}

		@Override
		public void engineLoad(InputStream stream, char[] password)
		{
		}
	}
}
