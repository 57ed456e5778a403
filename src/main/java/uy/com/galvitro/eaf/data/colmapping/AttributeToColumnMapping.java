package uy.com.galvitro.eaf.data.colmapping;

import android.content.ContentValues;

import uy.com.galvitro.eal.interpreter.EALEntity;

/**
 * Contract for one attribute-to-column mapping: map adds the value to ContentValues for a write,
 * toSQL renders it as SQL text, and toString as plain text.
 */
public interface AttributeToColumnMapping {

    public void map(EALEntity entity, ContentValues values);

    public String toSQL(EALEntity entity);

    public String toString(EALEntity entity);

}
