/*
 * Checks a string against a named pattern and returns a Boolean, using the Android Patterns checks
 * for domain, email, phone, IP and web URL, or a built-in password rule. Pattern names compare
 * case-insensitively, and unknown names or a null value give false.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import android.util.Patterns;

import java.util.regex.Pattern;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALFunctionValidate extends EALFunctionCallBase {
    public EALFunctionValidate(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        boolean result = false;
        try {
            Object[] args = (Object[]) this.parametersNode.interpret(context);
            String value = args[0] == null ? null : args[0].toString();
            // The optional third argument sets the password length, but any value up to 8 becomes
            // 8, so 6 gives 8 and 12 gives 12.
            int minLength = args.length == 3 ? ((Integer) args[2]).intValue() : 8;
            if (minLength <= 8) {
                minLength = 8;
            }
            if (args.length > 3) {
                throw new Exception("Ilegal number of arguments");
            }
            if (args[0] != null) {
                String rex = args[1].toString();
                if (rex.equalsIgnoreCase("DOMAIN_NAME")) {
                    result = Patterns.DOMAIN_NAME.matcher(value).matches();
                } else if (rex.equalsIgnoreCase("EMAIL_ADDRESS")) {
                    result = Patterns.EMAIL_ADDRESS.matcher(value).matches();
                } else if (rex.equalsIgnoreCase("PHONE")) {
                    result = Patterns.PHONE.matcher(value).matches();
                } else if (rex.equalsIgnoreCase("IP_ADDRESS")) {
                    result = Patterns.IP_ADDRESS.matcher(value).matches();
                } else if (rex.equalsIgnoreCase("WEB_URL")) {
                    result = Patterns.WEB_URL.matcher(value).matches();
                } else if (rex.equalsIgnoreCase("PASSWORD")) {
                    // A password must contain a digit, a lowercase letter, an uppercase letter and
                    // one of @$%&#?!, have no whitespace, and be at least minLength characters;
                    // with 8, "Abcdef1!" passes and "abcdef1!" fails.
                    result = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@$%&#?!])(?=\\S+$).{" + minLength + ",}$").matcher(value).matches();
                }
            }
            return Boolean.valueOf(result);
        } catch (IllegalArgumentException e) {
            return Boolean.valueOf(false);
        }
    }
}
