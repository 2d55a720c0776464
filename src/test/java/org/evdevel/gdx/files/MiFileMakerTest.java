/*
 * Drives MiFileMaker's command-line main the way a user would. It encodes a folder and decodes it
 * back, encodes single files and feeds it malformed commands. Each test works in a JUnit temporary
 * folder, and the second one also redirects System.out to compare the usage text printed.
 */
package org.evdevel.gdx.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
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
		// Non-ASCII UTF-8 text checks that multi-byte content survives the round trip.
		byte[] text = "第1关 home.atlas\n".getBytes("UTF-8");
		byte[] data = new byte[30000];
		// A fixed seed makes the 30000 random bytes the same on every run.
		new Random(7).nextBytes(data);
		Files.write(new File(src, "a.txt").toPath(), text);
		new File(src, "sub").mkdirs();
		Files.write(new File(src, "sub/b.bin").toPath(), data);
		File encoded = new File(folder.getRoot(), "enc");
		File decoded = new File(folder.getRoot(), "dec");

		MiFileMaker.main(new String[] { "-e", src.getPath(), encoded.getPath() });
		MiFileMaker.main(new String[] { "-d", encoded.getPath(), decoded.getPath() });

		// The encoded copy must differ from the input yet keep the sub-folder layout and file
		// name.
		assertFalse(Arrays.equals(data, Files.readAllBytes(new File(encoded, "sub/b.bin").toPath())));
		assertArrayEquals(text, Files.readAllBytes(new File(decoded, "a.txt").toPath()));
		assertArrayEquals(data, Files.readAllBytes(new File(decoded, "sub/b.bin").toPath()));
	}

	@Test
	public void singleFilesKeepTheirNameAndWrongCallsChangeNothing() throws Exception {
		File src = folder.newFolder("one");
		File plain = new File(src, "lev1.txt");
		byte[] text = "1000\n".getBytes();
		Files.write(plain.toPath(), text);
		File out = new File(folder.getRoot(), "out");
		// The upper-case flag is accepted too; a single file is written under the output folder
		// with its own name.
		MiFileMaker.main(new String[] { "-E", plain.getPath(), out.getPath() });
		MiFileMaker.main(new String[] { "-d", new File(out, "lev1.txt").getPath(), new File(out, "dec").getPath() });
		assertArrayEquals(text, Files.readAllBytes(new File(out, "dec/lev1.txt").toPath()));
		// Created in the working directory so it can be passed as a bare name with no parent path.
		File bare = File.createTempFile("bare", ".txt", new File(".").getAbsoluteFile());
		try {
			Files.write(bare.toPath(), text);
			MiFileMaker.main(new String[] { "-e", bare.getName(), out.getPath() });
			MiFileMaker.main(new String[] { "-d", new File(out, bare.getName()).getPath(), new File(out, "dec").getPath() });
			assertArrayEquals(text, Files.readAllBytes(new File(out, "dec/" + bare.getName()).toPath()));
		} finally {
			bare.delete();
		}

		PrintStream stdout = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		System.setOut(new PrintStream(shown, true, "UTF-8"));
		try {
			// Malformed calls: output equal to the input file's folder, input equal to output, an
			// unknown flag and a missing argument.
			MiFileMaker.main(new String[] { "-e", plain.getPath(), src.getPath() });
			MiFileMaker.main(new String[] { "-d", src.getPath(), src.getPath() });
			MiFileMaker.main(new String[] { "-x", src.getPath(), out.getPath() });
			MiFileMaker.main(new String[] { "-e", src.getPath() });
		} finally {
			System.setOut(stdout);
		}
		assertArrayEquals(text, Files.readAllBytes(plain.toPath()));
		// None of those calls may overwrite the source file or add anything to its folder.
		assertEquals(1, src.list().length);
		String help = "-e 编码文件路径  保存路径   ：编码文件\n-d 解码文件路径  保存路径   ：解码文件\n";
		// Across the four calls the only output is the usage text, one error line and the usage
		// text again, in that order.
		assertEquals(help + "命令格式不正确！\n" + help, shown.toString("UTF-8"));
	}
}
