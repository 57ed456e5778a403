/*
 * Splits a character array into tokens on demand: parentheses, numbers of digits and dots, quoted
 * strings kept with their quotes, and words of letters, digits and underscores. Each nextToken
 * call records where it began, so goBack can undo exactly one call. Equal token texts are pooled,
 * so repeated tokens share one String instance.
 */
package uy.com.galvitro.eal.interpreter;

import java.util.HashMap;

public class ASTTokenizer {

	private char[] code;
	private int currentPosition;
	private int lastPosition;
	private int codeLastIndex;
	
	/**
	 * Pool of token texts, each stored as both key and value.
	 */
	private HashMap<String, String> _stringMap = new HashMap<String, String>();

	public ASTTokenizer(char[] code) {
		this.code = code;
		this.codeLastIndex = code.length - 1;
		this.currentPosition = 0;
	}
	
	// Returns a shared instance for equal token strings
	private String getString(String s)
	{
		String resultado = _stringMap.get(s);
		if ( resultado == null)
		{
			_stringMap.put(s, s);
			resultado = s;
		}
				
		return resultado;
	}

	/**
	 * Reads one token and parses it as a base-ten int. A token such as "1.5", or the null returned
	 * at end of input, makes this throw NumberFormatException.
	 */
	public int getInteger() {
		return Integer.parseInt( this.nextToken());
	}

	/**
	 * Restores the position saved at the start of the last nextToken call, before its whitespace
	 * skip. Calling it twice does not go back further.
	 */
	public void goBack() {
		this.currentPosition = lastPosition;
	}

	public String nextToken() {

		lastPosition = currentPosition;

		if (currentPosition > codeLastIndex)
			return null;
		// Spaces, tabs and line ends all separate tokens; trailing ones end the input too.
		char c = code[currentPosition];
		while (Character.isWhitespace(c)) {
			if (++currentPosition > codeLastIndex)
				return null;
			c = code[currentPosition];
		}

		// Each parenthesis is always a token of its own.
		if (c == '(' || c == ')') {
			currentPosition++;
			return getString(String.valueOf(c));
		} else if (c >= '0' && c <= '9') {
			int tokenStartPosition = currentPosition;
			while (true) {
				// The end of the input ends the token.
				c = currentPosition <= codeLastIndex ? code[currentPosition] : ' ';
				// A dot is accepted anywhere in a number, so "1.2.3" stays one token. For "12)"
				// the token is "12", and the position stops on the parenthesis.
				if (c == '.' || (c >= '0' && c <= '9')) {
					currentPosition++;
				} else {
					return getString(String.valueOf(code, tokenStartPosition,
							currentPosition - tokenStartPosition));
				}
			}
		}

		else if (c == '"') {
			int tokenStartPosition = currentPosition;
			// The token text includes both quote marks, and the position ends just past the
			// closing quote.
			for (currentPosition++; code[currentPosition] != '"'; ++currentPosition)
				;
			return getString(String.valueOf(code, tokenStartPosition,
					++currentPosition - tokenStartPosition));
		} else if (c == '\'') {
			int tokenStartPosition = currentPosition;
			for (currentPosition++; code[currentPosition] != '\''; ++currentPosition)
				;
			return getString(String.valueOf(code, tokenStartPosition,
					++currentPosition - tokenStartPosition));
		} else {
			// Words run until the first character that is not a letter, digit or underscore, so
			// "ab_1(" yields "ab_1".
			int tokenStartPosition = currentPosition;
			while (true) {
				c = currentPosition <= codeLastIndex ? code[currentPosition] : ' ';
				if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
						|| (c >= '0' && c <= '9') || c == '_') {
					currentPosition++;
				} else {
					return getString(String.valueOf(code, tokenStartPosition,
							currentPosition - tokenStartPosition));
				}
			}
		}

	}

}
