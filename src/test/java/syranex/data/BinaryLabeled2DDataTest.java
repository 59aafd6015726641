/*
 * An integer row lists the column indices holding 1, in any order, rather than a 0/1 vector.
 */
package syranex.data;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BinaryLabeled2DDataTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void anIntegerFileListsColumnIndicesInAnyOrder() throws Exception {
		File file = tmp.newFile();
		// G0 lists 2 then 0, so M0 and M2 become 1 and M1 stays 0.
		Files.write(file.toPath(), "gene\tM0\tM1\tM2\nG0\t2\t0\n".getBytes());
		BinaryLabeled2DData data = new BinaryLabeled2DData(file);
		assertEquals(1, data.getValue(0, 0));
		assertEquals(0, data.getValue(0, 1));
		assertEquals(1, data.getValue(0, 2));
	}
}
