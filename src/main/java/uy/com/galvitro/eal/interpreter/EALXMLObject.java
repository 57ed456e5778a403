/*
 * Builds an XML string in a StringBuilder by appending tags and text in call order; nothing checks
 * nesting, so callers must pair startNode and endNode themselves. Text given to writeNode and
 * writeText passes through convertEntities, which uses the built-in table unless the constructor
 * argument has a "mappings" array whose element 0 lists strings and element 1 their replacements
 * at the same indexes. Tag names and attribute values are written unchanged.
 */
package uy.com.galvitro.eal.interpreter;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;

public class EALXMLObject extends EALObjectImpl {
	private static String[] _chars = { "&", "á", "é", "í", "ó", "ú", "<", ">",
			"¢", "£", "¥", "€", "©", "®" };
	private static String[] _entities = { "&#38;", "a&#769;", "e&#769;",
			"i&#769;", "o&#769;", "u&#769;", "&#60;", "&#62;", "&#162;",
			"&#163;", "&#165;", "&#8364;", "&#169;", "&#174;" };
	private EALArray caracteres = null;
	private EALArray conversion = null;
	private StringBuilder sb;

	public EALXMLObject(EALObject param) {
		super("EALXMLObject");
		this.sb = new StringBuilder();
		if (param != null) {
			EALArray mapping = (EALArray) param.get("mappings");
			if (mapping != null) {
				caracteres = (EALArray) mapping.getElement(0);
				conversion = (EALArray) mapping.getElement(1);
			}
		}
	}

	public void startDoc() {

	}

	public void endDoc() {
	}

	public void startNode(String node) {
		sb.append('<');
		sb.append(node);
		sb.append('>');

	}

	public void endNode(String node) {
		sb.append("</");
		sb.append(node);
		sb.append('>');
	}

	// inserted before the closing '>' of the last opened node
	public void writeAttribute(String property, Object value) {
		// Inserts before the last character, so it is only correct right after startNode, when
		// that character is the opening tag's '>'; after endNode or writeNode the attribute would
		// land inside a closing tag.
		sb.insert(sb.length() - 1, " " + property + "=\"" + value.toString()
				+ "\"");
	};

	public void writeNode(String node, Object value) {

		sb.append("<");
		sb.append(node);

		sb.append('>');
		sb.append(convertEntities(value.toString()));
		sb.append("</");
		sb.append(node);
		sb.append('>');
	}

	public void writeText(Object value) {
		sb.append(convertEntities(value.toString()));
	}

	protected String convertEntities(String text) {

		if (caracteres == null) {

			// Each _chars entry is replaced by the _entities entry at the same index. "&" comes
			// first, so the '&' of entities added later is not escaped again; for example "a<b"
			// becomes "a&#60;b".
			for (int c = 0; c < _chars.length; c++) {

				if (text.indexOf(_chars[c]) > -1)
					text = text.replace(_chars[c], _entities[c]);
			}
		} else {

			int count = caracteres.getCount();
			String mapping;
			// Custom mappings are applied in array order, so a later mapping also rewrites text
			// produced by an earlier one.
			for (int c = 0; c < count; c++) {
				mapping = (String) caracteres.getElement(c);
				if (text.indexOf(mapping) > -1)
					text = text.replace(mapping,
							(String) conversion.getElement(c));
			}

		}
		return text;
	}

	public String toXMLString() {
		return sb.toString();
	}

}
