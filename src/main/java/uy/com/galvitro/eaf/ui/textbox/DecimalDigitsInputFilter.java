/*
 * Input filter that accepts an edit only if the whole text after the edit still matches a digits
 * pattern, limiting the digits before and after an optional decimal point.
 */
package uy.com.galvitro.eaf.ui.textbox;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter {

    Pattern mPattern;

    public DecimalDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero) {
    	// With digitsAfterZero below 1 no decimal point is allowed; for example (3,0) accepts 123
    	// but rejects 12.5.
    	if (digitsAfterZero < 1) {
            mPattern=Pattern.compile("[0-9]{0,"+(digitsBeforeZero)+"}");
    	}
        else {
            mPattern=Pattern.compile("[0-9]{0,"+(digitsBeforeZero)+"}(\\.[0-9]{0,"+(digitsAfterZero)+"})?");
    	}
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String destString=dest.toString();
        // Rebuilds the text as it would be after the edit. For example, dest 12.3 with 4 inserted
        // at the end gives 12.34, which (3,2) accepts. Returning an empty string drops the input;
        // returning null keeps it.
        String resultingTxt = String.format("%s%s%s", destString.substring(0,dstart), source, destString.substring(dend));
        Matcher matcher=mPattern.matcher(resultingTxt);
        if(!matcher.matches()){
            return "";
        } 
        return null;
    }

}
