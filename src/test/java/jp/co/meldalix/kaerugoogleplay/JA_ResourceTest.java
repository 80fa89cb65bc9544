/*
 * Checks that JA_Resource reads assets and internal files into a JA_File of size and bytes, writes
 * a file from part of an array, and cuts a URI down to its path.
 */
package jp.co.meldalix.kaerugoogleplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JA_ResourceTest {

	@Before
	public void launch() {
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void readsAssetAndWritesInternalFile() {
		JA_File asset = JA_Resource.loadAssetsFile("data.txt");
		assertEquals(6, asset.size);
		assertArrayEquals("asset\n".getBytes(), asset.dataArray);

		// Only the first 4 of the 6 bytes given are written, so the count argument, not the array
		// length, sets the file's size.
		assertTrue(JA_Resource.writeFile("save.dat", new byte[] {1, 2, 3, 4, 5, 6}, 4));
		JA_File saved = JA_Resource.readFile("save.dat");
		assertEquals(4, saved.size);
		assertArrayEquals(new byte[] {1, 2, 3, 4}, saved.dataArray);

		// Scheme, host, query and fragment are all dropped, leaving only the path.
		assertEquals("/dir/a.png", JA_Resource.getURI("file://host/dir/a.png?x=1#top"));
	}

	@Test
	public void missingAssetOrFileReadsEmpty() {
		// A missing asset or file gives a JA_File of size 0 with a null array, not a null result
		// or an exception.
		JA_File asset = JA_Resource.loadAssetsFile("none.txt");
		assertEquals(0, asset.size);
		assertNull(asset.dataArray);
		JA_File file = JA_Resource.readFile("none.dat");
		assertEquals(0, file.size);
		assertNull(file.dataArray);
	}
}
