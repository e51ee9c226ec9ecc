/*
 * Each setting is one record holding the key and then the value, both written with writeUTF. Set
 * and Get both locate a key by scanning every record with find. Set overwrites the record that
 * find returns or appends a new one. Get skips the key and returns the value, or null when no
 * record matches or a step throws. Each call opens the store, creating it on first use, and closes
 * it again.
 */
package com.selneVia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Key/value settings kept in the record store "Configuration", one record per key. Synchronized,
 * since the paint and game threads both open and close the store.
 */
public class Configuration {

	private static final String STORE = "Configuration";

	public static synchronized void Set(String key, String value) {
		try {
			RecordStore rs = RecordStore.openRecordStore(STORE, true);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(key);
			out.writeUTF(value);
			byte[] data = bytes.toByteArray();
			// The lookup comes before the write, so setting a key again replaces its record
			// instead of adding a second record with the same key.
			int id = find(rs, key);
			if (id == -1)
				rs.addRecord(data, 0, data.length);
			else
				rs.setRecord(id, data, 0, data.length);
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized String Get(String key) {
		String value = null;
		try {
			RecordStore rs = RecordStore.openRecordStore(STORE, true);
			int id = find(rs, key);
			if (id != -1) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(id)));
				// The key was written first, so it is read and dropped to reach the value.
				in.readUTF();
				value = in.readUTF();
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Returns the id of the first record whose leading UTF string equals the key, or -1 if none
	 * does; with no filter or comparator the enumeration's order is not defined.
	 */
	private static int find(RecordStore rs, String key) throws Exception {
		RecordEnumeration re = rs.enumerateRecords(null, null, false);
		try {
			while (re.hasNextElement()) {
				int id = re.nextRecordId();
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(id)));
				if (in.readUTF().equals(key))
					return id;
			}
		} finally {
			// Runs in finally so the enumeration is released even when reading a record throws.
			re.destroy();
		}
		return -1;
	}
}
