/*
 * Starts the real command line in a separate java process on target/classes and
 * target/test-classes. The tests check its printed lines and exit status for -version, -help, a
 * checked mix of fixture classes and -verbose output. run collects the output and sets status,
 * which each test reads right after the call. assertSummary checks the six lines that follow the
 * Summary: heading.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The command line, run as a user runs it: JMXGrinder in a java subprocess on the built classes.
 */
public class JMXGrinderTest {

	/**
	 * Exit status of the latest run; each call overwrites it.
	 */
	private int status;

	/**
	 * Runs JMXGrinder with the arguments and returns its output lines; status gets its exit status.
	 */
	private List<String> run(String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(
			System.getProperty("java.home") + "/bin/java", "-cp",
			"target/classes" + File.pathSeparator + "target/test-classes", "JMXGrinder"));
		command.addAll(Arrays.asList(args));
		// Standard error is merged into the output, so exception text appears among the lines; all
		// output is read before waitFor so a full pipe cannot stall the child.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		for (String line; (line = reader.readLine()) != null;) {
			lines.add(line);
		}
		status = process.waitFor();
		return lines;
	}

	private void assertSummary(List<String> lines, int standard, int dynamic, int notCompliant, int unresolved) {
		// The four counts, a rule line and their total follow the heading, e.g. 1, 1, 1, 1 and
		// "Total : 4".
		int at = lines.indexOf("Summary:");
		assertEquals(Arrays.asList("  Standard MBean compliant : " + standard, "  Dynamic MBean compliant : " + dynamic,
			"  Not JMX compliant : " + notCompliant, "  Unresolved class : " + unresolved,
			"-------------------------------------",
			"  Total : " + (standard + dynamic + notCompliant + unresolved)), lines.subList(at + 1, at + 7));
	}

	@Test
	public void versionPrintsNameCopyrightAndSpecification() throws Exception {
		assertEquals(Arrays.asList("", "JMXGrinder 1.0", "Copyright (c) the JMXGrinder developers.",
			"All rights reserved.", "Checks MBeans against the JMX 1.0 specification"), run("-version"));
		assertEquals(0, status);
	}

	@Test
	public void helpPrintsEveryUsageLineWithQuotesAsSpaces() throws Exception {
		List<String> lines = run("-help");
		assertEquals(0, status);
		assertEquals(Arrays.asList("", "JMXGrinder 1.0", "Copyright (c) the JMXGrinder developers.",
			"All rights reserved."), lines.subList(0, 4));
		// Four banner lines and seven usage lines: index 5 is the no-argument usage line, and
		// index 10, the last, explains the exit status.
		assertEquals(4 + 7, lines.size());
		assertTrue(lines.get(5), lines.get(5).startsWith("    (no argument)               opens"));
		for (String line : lines) {
			// No printed line may contain a double quote character.
			assertTrue(line, line.indexOf('"') < 0);
		}
		assertTrue(lines.get(10), lines.get(10).startsWith("Exit status"));
	}

	@Test
	public void checkFilesEachClassAndExitsWithTheWorstStatus() throws Exception {
		List<String> lines = run("fixtures.Counter", "fixtures.DynamicCounter", "fixtures.NotCompliant", "no.such.Bean");
		// With one class of each kind, an unresolved class among them, the exit status is 1.
		assertEquals(1, status);
		assertEquals("fixtures.Counter - Standard MBean compliant", lines.get(0));
		assertEquals("fixtures.DynamicCounter - Dynamic MBean compliant", lines.get(1));
		assertTrue(lines.get(2), lines.get(2).startsWith("fixtures.NotCompliant - Not JMX compliant : "
			+ "NotCompliantMBeanException: fixtures.NotCompliant implements neither"));
		// An unknown class name gets the ClassNotFoundException text on its line and counts as
		// unresolved.
		assertEquals("no.such.Bean - Unresolved class : java.lang.ClassNotFoundException: no.such.Bean", lines.get(3));
		assertSummary(lines, 1, 1, 1, 1);

		run("fixtures.Counter", "fixtures.NotCompliant");
		// A standard and a not compliant class alone give exit status 255.
		assertEquals(255, status);
	}

	@Test
	public void verboseListsConstructorsOperationsAndAttributes() throws Exception {
		List<String> lines = new ArrayList<String>();
		for (String line : run("-verbose", "fixtures.Counter", "fixtures.DynamicCounter")) {
			// Masks the ordinal in lines such as "  Constructor 0 : ..." to "  Constructor N :
			// ...", so the output compares whatever index reflection gave.
			lines.add(line.replaceFirst(" \\d+ : ", " N : "));
		}
		assertEquals(0, status);
		// Reflection gives no fixed order, so the numbers are left out and each group is sorted.
		Collections.sort(lines.subList(1, 3));
		// List indices 3 and 4 hold Counter's two operations and 5 to 7 its three attributes;
		// index 0, the class name, stays in place.
		Collections.sort(lines.subList(3, 5));
		Collections.sort(lines.subList(5, 8));
		// Only the first 14 lines are compared here; the summary after them is checked separately.
		assertEquals(lines.toString(), Arrays.asList("Class name : fixtures.Counter",
			"  Constructor N : fixtures.Counter( )", "  Constructor N : fixtures.Counter( int )",
			"  Operation N : int add( int [Ljava.lang.String; )", "  Operation N : void reset( )",
			"  Attribute N : Name=Active Type=boolean Readable=true Writable=false",
			"  Attribute N : Name=Count Type=int Readable=true Writable=true",
			"  Attribute N : Name=Name Type=java.lang.String Readable=true Writable=false",
			"fixtures.Counter - Standard MBean compliant", "",
			"Class name : fixtures.DynamicCounter",
			"  Constructor N : fixtures.DynamicCounter( java.lang.String )", "",
			"fixtures.DynamicCounter - Dynamic MBean compliant"), lines.subList(0, 14));
		assertSummary(lines, 1, 1, 0, 0);
	}
}
