/*
 * Keeps application settings in an encrypted SharedPreferences store behind a singleton that is
 * created on first use. The first getInstance call opens the store, reads a line-based key=value
 * file from the properties path, copies selected keys in, and then deletes legacy properties
 * files. Later reads and writes go straight to the encrypted store.
 */
package uy.com.galvitro.eal.interpreter;

import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.nodes.EALStrSplit;

public class EALProperties  {
	private static EALProperties instance;
	private SharedPreferences sharedPreferences = null;

	private static final int  PROPERTIES = 0;

	/**
	 * Construction needs AndroidUIFactory.peekActivity() to return an activity, because its
	 * context is used to open the encrypted store.
	 */
	EALProperties () {
		extractProperties();
	}

	public static EALProperties getInstance() {
		if (instance == null) {
			instance = new EALProperties();
		}
		return instance;
	}

	public Object getProperty (String key, int mode) {
		// Returns the stored string, or null when the key was never set, so an empty value stays
		// distinct from a missing one.
		if (sharedPreferences.contains(key))
			return sharedPreferences.getString(key, "");

		return null;
	}

	public void setProperty (String key, String value, int mode) {
		// apply() writes to disk asynchronously, but the in-memory store sees the value at once.
		sharedPreferences.edit().putString(key, value).apply();
	}

	private void extractProperties () {
		String path = getPropertiesPath();
		// When this returns null the import below is skipped, but the store is still opened.
		String json = ASTInterpreter.platformUtilities.readAllText(path);
		try {
			MasterKey mainKey = new MasterKey.Builder (AndroidUIFactory.peekActivity().getBaseContext(), "_androidx_security_master_key_")
					.setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
			sharedPreferences = EncryptedSharedPreferences
					.create(
							AndroidUIFactory.peekActivity().getBaseContext(),
							"SHARED_PWST",
							mainKey,
							EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
							EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
					);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (json != null) {
				// A line without an '=', such as a blank one, holds no property.
				EALArray mProperties = EALStrSplit.split(json,"\n");
				int i=0;
				for (int count = mProperties.getCount(); i < count; i++) {
					String strProperty = (String) mProperties.getElement(i);
					// Splits at the first '=', so "a=b=c" gives key "a" and value "b=c".
					int j = strProperty.indexOf('=');
					if (j < 0)
						continue;
					String key = strProperty.substring(0, j);
					String value = strProperty.substring(j + 1);
					// Keys are matched case-insensitively. These keys are copied only when the
					// store lacks them, so values already saved survive a new file.
					if (!sharedPreferences.contains(key) && (key.compareToIgnoreCase("version") == 0 || key.compareToIgnoreCase("ssl") == 0 || key.compareToIgnoreCase("username") == 0 ||
							key.compareToIgnoreCase("password") == 0 || key.compareToIgnoreCase("date") == 0 || key.compareToIgnoreCase("serverName") == 0 && value != null)) {
								setProperty(key, value, PROPERTIES);
					}

					// Version and date are written on every start, so the file's values replace
					// the stored ones.
					if (key.compareToIgnoreCase("version") == 0 || key.compareToIgnoreCase("date") == 0 && value != null) {
						setProperty(key, value, PROPERTIES);
					}

				}
		}

		//BORRAR EL VIEJO PROPERTIES
		ASTInterpreter.platformUtilities.fileDelete("/data/data/uy.com.galvitro.eaf/EAL_BOOT_APP/EALProperties.properties");
		ASTInterpreter.platformUtilities.fileDelete("/data/data/uy.com.galvitro.eaf/EAL_BOOT_APP/manifest.properties");
		ASTInterpreter.platformUtilities.fileDelete("/data/data/uy.com.galvitro.eaf/EALProperties.properties");
		ASTInterpreter.platformUtilities.fileDelete("/data/data/uy.com.galvitro.eaf/manifest.properties");

	}

	public static String getPropertiesPath() {
		return  ASTInterpreter.propertiePath + "EALProperties.properties";
	}

	private void saveToFile(HashMap<String, String> properties) {
		for (final Map.Entry<String, String> property : properties.entrySet()) {
			sharedPreferences.edit().putString(property.getKey(), property.getValue()).apply();
		}
	}
}
