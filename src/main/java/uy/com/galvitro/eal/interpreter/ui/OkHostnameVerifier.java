package uy.com.galvitro.eal.interpreter.ui;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.security.auth.x500.X500Principal;

/**
 * Tells whether a certificate was issued for a host name: one of its DNS subject alternative
 * names, or its common name when it has none, equals the host or, as "*.domain", covers one
 * label of it.
 */
public final class OkHostnameVerifier
{
	public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

	private OkHostnameVerifier()
	{
	}

	public boolean verify(String host, X509Certificate certificate)
	{
		host = host.toLowerCase(Locale.US);
		for (String name : namesOf(certificate))
		{
			name = name.toLowerCase(Locale.US);
			if (name.equals(host))
				return true;
			if (name.startsWith("*.") && host.endsWith(name.substring(1))
					&& host.indexOf('.') == host.length() - name.length() + 1)
				return true;
		}
		return false;
	}

	private static List<String> namesOf(X509Certificate certificate)
	{
		List<String> names = new ArrayList<String>();
		try
		{
			Collection<List<?>> alternatives = certificate.getSubjectAlternativeNames();
			if (alternatives != null)
				for (List<?> alternative : alternatives)
					if (((Integer) alternative.get(0)) == 2)
						names.add((String) alternative.get(1));
		}
		catch (CertificateParsingException e)
		{
			return names;
		}
		if (names.isEmpty())
			for (String part : certificate.getSubjectX500Principal().getName(X500Principal.RFC2253).split(","))
				if (part.startsWith("CN="))
					names.add(part.substring(3));
		return names;
	}
}
