/*
 * Runs MainFetcher as a child process and checks its usage text. Both the no-argument case and -h
 * must print the three flags and exit with status 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class UsageTest {

	// MainFetcher ends with System.exit, so it runs in a child JVM on the test's class path.
	private String run(String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), "MainFetcher"));
		cmd.addAll(Arrays.asList(args));
		// Stderr is merged into stdout, so usage text written to either stream is captured.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child never blocks on a full pipe.
		String out = new String(p.getInputStream().readAllBytes());
		// Passing the output as the message shows what the child printed if it exits non-zero.
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	@Test
	public void noArgumentsAndHelpPrintTheFlags() throws Exception {
		String flags = "-i <input_file>\n-o <output_file>\n-db <path to database>\n";
		String none = run();
		assertTrue(none, none.startsWith("Parameters are required!\n" + flags));
		assertTrue(run("-h").startsWith(flags));
	}
}
