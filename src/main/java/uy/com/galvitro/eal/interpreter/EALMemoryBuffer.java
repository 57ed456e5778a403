/*
 * Accumulates bytes in a growable stream and exposes them through the array interface as a
 * sequence of signed byte values. Every append or clear drops the cached snapshot, and getBytes
 * rebuilds it only when needed, so repeated reads between writes share one array.
 */
package uy.com.galvitro.eal.interpreter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import uy.com.galvitro.eal.interop.EALArray;

public class EALMemoryBuffer extends EALObjectImpl implements EALArray {
	private ByteArrayOutputStream _buffer = new ByteArrayOutputStream();
	/**
	 * Snapshot of _buffer taken by the last getBytes call; null means it is stale and must be
	 * rebuilt.
	 */
	private byte[] _bytes = null;

    protected EALMemoryBuffer(String className) {
        super(className);
    }
	public EALMemoryBuffer() {
		super("EALMemoryBuffer");
	}

	public EALMemoryBuffer addString(String str) throws IOException {
		_bytes = null;
		// Encodes with the platform default charset, so a non-ASCII character may take several
		// bytes.
		_buffer.write(str.getBytes());
        return this;
	}

	public EALMemoryBuffer addBuffer(EALMemoryBuffer mem) throws IOException {
		_bytes = null;
		_buffer.write(mem.getBytes());
        return this;
	}
	
	public EALMemoryBuffer addBuffer(byte[] buffer) throws IOException {
        _bytes = null;
        _buffer.write(buffer);
        return this;
    }
	
	public EALMemoryBuffer addByte(int byteValue) {
        _bytes = null;
        // Only the low eight bits are kept, so 256 is stored as 0.
        _buffer.write(byteValue);
        return this;
    }

	
	public byte[] getBytes() {
		if (_bytes == null) {
			_bytes = _buffer.toByteArray();
		}
		return _bytes;
	}
	
	public int getCount() {
		return _buffer.size();
	}

	public Object getElement(int idx) {
		byte[] buffer = getBytes();
		if (buffer == null) {
			return null;
		}
		// Bytes are signed, so a stored 0xFF comes back as -1.
		return (int) buffer[idx];
	}
	
	public void clearElements() {
		_bytes = null;
		_buffer.reset();
	}

	public void addElement(Object element) {
	}
	public Object addElementAt(int idx, Object element) {
		return element;
	}
	public int getIndexOf(Object element) {
		return -1;
	}

	public boolean removeElement(Object element) {
		return false;
	}

	public Object removeElementAt(int index) {
		return null;
	}

	public void setElementAt(int idx, Object element) {
	}

	public void toArray(Object[] arrayCopy) {
	}

}
