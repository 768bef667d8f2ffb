package app.period;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts PINs, e-mail addresses and tokens with AES under the app's fixed key. The mode has no
 * random part, so the same text always gives the same result: a PIN entered at login can be
 * compared with the one PinPasswordFragment stored.
 */
public class AesCipher
{
	public static final byte[] key = "PeriodMate.Key16".getBytes(StandardCharsets.UTF_8);

	public static String encrypt(String text)
	{
		try
		{
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP | Base64.URL_SAFE);
		}
		catch (java.security.GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
