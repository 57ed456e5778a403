package uy.com.galvitro.eaf.json;

import com.google.gson.JsonParser;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import uy.com.galvitro.eaf.http.EALHttpRequest;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;

/**
 * Scans a server reply for a fixed set of O_* field names and reads each value straight from the
 * stream, without building a JSON tree. Names not listed in the switch are skipped.
 */
public class UploaderJSONParser
{
	private String jsonPayloadType 		= "STRING";
	private String jsonPayloadFileName	= "sdcard:PowerStreetTemp/uploaderJSONparser.payload";

	private JsonParser jsonParser;

	public UploaderJSONParser() {
		jsonParser	= new JsonParser();
	}

	public EALObject Parse(EALHttpRequest request) throws IOException {
		BufferedReader srf 	= null;
		try {
			InputStream respContent = request.getResponse().getEntity().getContent();
			srf = new BufferedReader (new InputStreamReader(respContent));
			return parseJSONFromBuffer(srf);
		} finally {
			if (srf != null)
				srf.close();
		}
	}

	/**
	 * Only the type "FILE" makes O_PAYLOAD be written as bytes to fileName. Any other type keeps
	 * O_PAYLOAD as a string.
	 */
	public void setJsonPayloadType(String jsonPayloadType, String fileName) {
		this.jsonPayloadType	= jsonPayloadType;
		this.jsonPayloadFileName= fileName;
	}

	public EALObject ParseFile(String fileName) throws IOException {
		BufferedReader srf 	= null;
		try {
			srf = new BufferedReader (new FileReader( ASTInterpreter.platformUtilities.fileNameEALToPlatformName(fileName)));
			return parseJSONFromBuffer(srf);
		} finally {
			if (srf != null)
				srf.close();
		}
	}

	/**
	 * Hace consumir un string de la forma ":" [ '"' ] <caracteres> ( '"' | "," )
	 * @param srf			-- StreamBufferReader
	 * @param buf			-- StringBuilder
	 * @return				-- el string decodificado, o "" si no es valido
	 * @throws IOException
	 */
	protected String consumeStringProperty(BufferedReader srf,StringBuilder buf ) throws IOException
	{
		buf.setLength(0);
		srf.read();									// consume ':'
		int baseChar	= (char) srf.read();
		// An unquoted value ends at the next comma, and a quoted value ends at its closing quote.
		int  terminator = ',';
		// The value is wrapped in quotes so Gson parses it as a JSON string literal. For example,
		// N becomes "N".
		buf.append('"');
		if (baseChar != '"')
			buf.append((char)baseChar);
		else
			terminator = '"';
		// The end of the stream also ends the value.
		while((baseChar= srf.read()) > -1 && baseChar != terminator) {
			buf.append((char)baseChar);
			// A backslash is copied together with the character after it, so an escaped quote does
			// not end the value. Gson then decodes the escape.
			if (baseChar == '\\') {
				baseChar	= (char) srf.read();
				buf.append((char)baseChar);
			}
		}
		buf.append('"');
		// Any parse failure returns "" instead of throwing.
		try {
			return jsonParser.parse(buf.toString()).getAsString();
		} catch(Exception e) {
			return "";
		}
	}

	/**
	 * Hace consumir un numero entero de la forma ":" <digitos>
	 * @param srf     - StreamBufferReader
	 * @param buf            - StringBuilder.
	 * @return     - entero
	 * @throws IOException
	 */
	protected int consumeIntegerProperty(BufferedReader srf, StringBuilder buf) throws IOException
	{
		char baseChar;
		srf.read();									// consume ':'
		buf.setLength(0);
		// The first non-digit is read and dropped. With no digits at all, parseInt throws
		// NumberFormatException.
		while(Character.isDigit(baseChar= (char) srf.read())) {
			buf.append(baseChar);
		}
		return Integer.parseInt(buf.toString());
	}

	/**
	 * Crea el archivo path consumiendo bytes hexadecimales "XXYYZZ..."
	 * @param srf
	 * @return		-- el nombre del archivo si fue creado, o null
	 * @throws IOException
	 */
	protected String consumeFileProperty(BufferedReader srf) throws IOException
	{
		// The EAL-style name is kept for the return value, while the platform path is used only
		// for writing.
		String path = jsonPayloadFileName;

		srf.read();								// consume ':'
		srf.read();								// consume '"'

		path	= ASTInterpreter.platformUtilities.fileNameEALToPlatformName(path);

		// Opened with false, so any earlier payload file is overwritten.
		BufferedOutputStream bos	= new BufferedOutputStream(new FileOutputStream(path, false));
		// Each pair of hex digits becomes one byte. For example, "FE" gives 15*16+14 = 254,
		// written as the byte 0xFE. The closing quote is only checked at the start of a pair.
		while(true) {
			int firstChar	= srf.read();
			if (firstChar == '"' || firstChar == -1)
				break;
			char secondChar	= (char) srf.read();

			bos.write((byte)((hexToByte((char) firstChar) * 16) + hexToByte(secondChar)));
		}
		bos.flush();
		bos.close();

		File file	= new File(path);
		return (file.exists() ? jsonPayloadFileName : null);
	}


	public EALObject parseJSONFromBuffer(BufferedReader srf)
	{
		EALObject retVal = new EALObjectImpl();

		try {
			StringBuilder  wordStr 	= new StringBuilder();
			StringBuilder  valueStr 	= new StringBuilder();


			// Consume la primera linea del reply para saber si no hay un
			// mensaje de error
			// {O_ECHOMSG":"","    O_PROCERRMSG":"","  O_PROCERRID":"",
			// "O_PROCID":"WSETOKEN","O_NEEDUPDATE":"N","O_FILEFOUND":"N","O_EXTRAINFO":"N"

			int wordSize = 0;
			int iC;

			// Identifier characters build up a word. The closing quote of a name ends the word, so
			// the consumer's first read() takes the ':'.
			while((iC =srf.read()) > -1) {
				char baseChar = (char) iC;

				/*
				 * Si es valido como nombre inicial de una variable o una parte de ella
				 * entonces la agrega a la palabra armada.
				 *
				 * Sino, detecta la palabra armada
				 *
				 * Ofrece soporte para los campos
				 *
				 * 		O_ECHOMSG
				 * 		O_PROCERRMSG
				 * 		O_PROCERRID
				 * 		O_PROCID
				 * 		O_NEEDUPDATE
				 * 		O_FILEFOUND
				 * 		O_EXTRAINFO
				 * 		O_PROCFINISHED
				 * 		O_PAYLOAD
				 *
				 */
				if (Character.isJavaIdentifierPart(baseChar)) {
					wordStr.append(baseChar);
					wordSize++;
					continue;
				}
				if (wordSize > 0) {
					switch(wordStr.toString())
					{
					case "O_ECHOMSG":
						retVal.put("O_ECHOMSG", consumeStringProperty(srf, valueStr));
						break;
					case "O_PROCERRMSG":
						retVal.put("O_PROCERRMSG", consumeStringProperty(srf, valueStr));	// mensaje de error de la funcion
						break;
					case "O_PROCERRID":
						retVal.put("O_PROCERRID", consumeStringProperty(srf, valueStr));	// ID del error (para soporte)
						break;
					case "O_PROCID":
						retVal.put("O_PROCID", consumeStringProperty(srf, valueStr));	// ID de la funcion
						break;
					case "O_NEEDUPDATE":
						retVal.put("O_NEEDUPDATE", consumeStringProperty(srf, valueStr));		// si necesita actualiza el checksum
						break;
					case "O_FILEFOUND":
						retVal.put("O_FILEFOUND", consumeStringProperty(srf, valueStr));	// si encontro el archivo
						break;
					case "O_EXTRAINFO":
						retVal.put("O_EXTRAINFO", consumeStringProperty(srf, valueStr));	// si tiene info extra
						break;
					case "O_PROCFINISHED":
						retVal.put("O_PROCFINISHED", consumeStringProperty(srf, valueStr));	// si se procesó completo el query
						break;
					case "O_PAYLOAD":
						if (jsonPayloadType.equals("FILE"))
							retVal.put("O_PAYLOAD", consumeFileProperty(srf));			// cadena a mostrar
						else
							retVal.put("O_PAYLOAD", consumeStringProperty(srf, valueStr));	// cadena a mostrar
						break;
					}
				}
				wordSize = 0;
				wordStr.setLength(0);
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return (retVal);
	}


	/**
	 * Devuelve el byte que representa el par XY XYZ,... de un campo binario BLOB=="FEFFAA01"
	 * @param c
	 * @return		-- valor del digito hexadecimal, 0 si no es valido
	 */
	private byte hexToByte(char c)
	{
		switch(c)
		{
		case '0':		return 0;
		case '1':		return 1;
		case '2': 		return 2;
		case '3': 		return 3;
		case '4': 		return 4;
		case '5': 		return 5;
		case '6': 		return 6;
		case '7':		return 7;
		case '8': 		return 8;
		case '9': 		return 9;
		case 'A':
		case 'a':		return 10;
		case 'B':
		case 'b':		return 11;
		case 'C':
		case 'c':		return 12;
		case 'D':
		case 'd':		return 13;
		case 'E':
		case 'e':		return 14;
		case 'F':
		case 'f':		return 15;
		}
		return 0;
	}
}
