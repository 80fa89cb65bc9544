/*
 * A plain holder that pairs a byte array with a separate int size. Both fields are public and
 * nothing here checks them.
 */
package jp.co.meldalix.kaerugoogleplay;

class JA_File {
	public int size = 0;
	public byte[] dataArray = null;
}
