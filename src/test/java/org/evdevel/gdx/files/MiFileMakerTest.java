package org.evdevel.gdx.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MiFileMakerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void encodeThenDecodeGivesBackEveryFileOfTheFolder() throws Exception {
		File src = folder.newFolder("src");
		byte[] text = "第1关 home.atlas\n".getBytes("UTF-8");
		byte[] data = new byte[30000];
		new Random(7).nextBytes(data);
		Files.write(new File(src, "a.txt").toPath(), text);
		new File(src, "sub").mkdirs();
		Files.write(new File(src, "sub/b.bin").toPath(), data);
		File encoded = new File(folder.getRoot(), "enc");
		File decoded = new File(folder.getRoot(), "dec");

		MiFileMaker.main(new String[] { "-e", src.getPath(), encoded.getPath() });
		MiFileMaker.main(new String[] { "-d", encoded.getPath(), decoded.getPath() });

		assertFalse(Arrays.equals(data, Files.readAllBytes(new File(encoded, "sub/b.bin").toPath())));
		assertArrayEquals(text, Files.readAllBytes(new File(decoded, "a.txt").toPath()));
		assertArrayEquals(data, Files.readAllBytes(new File(decoded, "sub/b.bin").toPath()));
	}
}
