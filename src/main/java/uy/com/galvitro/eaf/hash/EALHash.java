/*
 * Computes a SHA-1 digest of a string and returns it as lowercase hexadecimal, two characters per
 * digest byte, so 40 characters for SHA-1's 20 bytes.
 */
package uy.com.galvitro.eaf.hash;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EALHash
{
    private static String convertToHex(byte[] data)
    { 
    	StringBuilder buf = new StringBuilder();
        int b;
        int nibbleCount;
        for(int i = 0; i < data.length; i++)
        { 
            // high nibble first, then low nibble
            b = ((data[i] >>> 4) & 0x0F);
            nibbleCount = 0;
        	while (true)
        	{
	            if ( (b >= 0) && (b <= 9) )
	            	buf.append((char)('0' + b));
	            else
	            	buf.append((char)('a' + (b-10)));
	            b= (data[i] & 0x0F);
	            nibbleCount++;
	            if (nibbleCount == 2)
	        		break;
        	}
        }
        return buf.toString();
    }
    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 encodes each char as one byte, so text.length() equals the byte count passed
        // to update.
        md.update(text.getBytes(StandardCharsets.ISO_8859_1), 0, text.length());
        return convertToHex(md.digest());
    }
}
