/*
 * Opens a fresh JMXGrinderGUI before each test and loads a class path made of the test classes
 * directory, the fixtures jar and a missing directory. The tests then drive the window through
 * buttons, tree selections and direct listener calls. Private fields are read by reflection, and
 * Swing work runs on the event thread through edt. Actions that open a modal dialog go through
 * invokeLater, so the test thread stays free to find and answer the dialog. Results come back as
 * strings from the four result trees, the status labels and the viewer's tables.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The window jobs, driving the real JMXGrinderGUI through its components under a display. The class
 * path holds the test classes' directory and a jar of the fixtures, in which other/Counter.class is
 * fixtures/Counter.class under the wrong name, so it cannot be loaded.
 */
public class JMXGrinderGUITest {

	/**
	 * As a class rule the folder lasts across all tests, so the jar built once in makeJar stays
	 * until the class ends.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	private static String directory, jar;
	private JMXGrinderGUI gui;

	@BeforeClass
	public static void makeJar() throws Exception {
		// Expects the build to put compiled test classes here; only the plain files directly in
		// its fixtures directory are copied into the jar.
		directory = new File("target/test-classes").getAbsolutePath();
		jar = folder.newFile("beans.jar").getPath();
		File fixtures = new File(directory, "fixtures");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			for (String name : fixtures.list()) {
				out.putNextEntry(new ZipEntry("fixtures/" + name));
				Files.copy(new File(fixtures, name).toPath(), out);
			}
			out.putNextEntry(new ZipEntry("other/Counter.class"));
			Files.copy(new File(fixtures, "Counter.class").toPath(), out);
		}
	}

	@Before
	public void openAndLoad() throws Exception {
		// Built in its own invokeAndWait, so gui is set before the next block reads its fields.
		edt(() -> gui = new JMXGrinderGUI());
		edt(() -> {
			// The missing /no/such/dir segment is expected to be dropped, leaving one tree root
			// per existing segment, two in all.
			this.<JTextField>field(gui, "classPath").setText(
				directory + File.pathSeparator + jar + File.pathSeparator + "/no/such/dir");
			button(gui, "Load").doClick();
		});
	}

	@After
	public void dispose() throws Exception {
		// Disposes every window, dialogs and the property viewer included, so none carries over
		// into the next test.
		edt(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField sees only fields declared by the object's own class, not inherited
			// ones; a wrong name fails the test with AssertionError.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void edt(Runnable action) throws Exception {
		// invokeAndWait blocks until the action has run, so an action that opens a modal dialog
		// would block the test thread; such actions use invokeLater instead.
		SwingUtilities.invokeAndWait(action);
	}

	/**
	 * Every component of a type under c, menu items included.
	 */
	private static <T> List<T> all(Component c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c)) {
			found.add(type.cast(c));
		}
		// A JMenu keeps its items in a popup rather than as children, so getMenuComponents is
		// needed to reach menu items.
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
			: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component child : children) {
			found.addAll(all(child, type));
		}
		return found;
	}

	private static AbstractButton button(Component c, String text) {
		for (AbstractButton button : all(c, AbstractButton.class)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Waits for the modal dialog with this title that an action started with invokeLater opens.
	 */
	private static JDialog dialog(String title) throws Exception {
		// Polls every 100 ms, 300 times, giving a dialog about 30 seconds to appear and be
		// showing.
		for (int i = 0; i < 300; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
					return (JDialog) window;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}

	/**
	 * Checks the message of the error dialog that the action shows, answers it and waits for the
	 * action to end.
	 */
	private static void answerError(Runnable action, String message) throws Exception {
		SwingUtilities.invokeLater(action);
		JDialog error = dialog("Error");
		assertEquals(message, all(error, JOptionPane.class).get(0).getMessage());
		SwingUtilities.invokeLater(() -> button(error, "OK").doClick());
		// The empty invokeAndWait returns only after the events queued before it, the OK click
		// among them, have run.
		edt(() -> { });
	}

	private TreePath node(String... names) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) this.<JTree>field(gui, "classTree").getModel().getRoot();
		for (String name : names) {
			DefaultMutableTreeNode parent = node;
			// The node==parent test stops the scan at the first child whose user object equals the
			// name; if none matches, node stays parent and the assertion fails.
			for (int i = 0; i < parent.getChildCount() && node == parent; i++) {
				if (name.equals(((DefaultMutableTreeNode) parent.getChildAt(i)).getUserObject())) {
					node = (DefaultMutableTreeNode) parent.getChildAt(i);
				}
			}
			assertTrue(name + " not under " + parent, node != parent);
		}
		return new TreePath(node.getPath());
	}

	private Runnable check(TreePath... paths) {
		// Returned as a Runnable so a caller can run it through edt, or through invokeLater in
		// answerError when the check shows an error dialog.
		return () -> {
			this.<JTree>field(gui, "classTree").setSelectionPaths(paths);
			button(gui, "Check selected").doClick();
		};
	}

	/**
	 * Checks a standard MBean from the directory, a dynamic and a not compliant one from the jar,
	 * and the collapsed branch other of the jar, whose class is unresolved.
	 */
	private void checkFour() throws Exception {
		edt(check(node(directory, "fixtures", "Counter"), node(jar, "fixtures", "DynamicCounter"),
			node(jar, "fixtures", "NotCompliant"), node(jar, "other")));
	}

	private String results() {
		String results = "";
		// Each child list prints as one bracketed group per tab, e.g. "[fixtures.Counter]" for the
		// standard tab and "[]" once cleared.
		for (String root : new String[] {"standardTreeRoot", "dynamicTreeRoot", "noncompliantTreeRoot", "unresolvedTreeRoot"}) {
			results += Collections.list(this.<DefaultMutableTreeNode>field(gui, root).children());
		}
		return results;
	}

	private String counts() {
		String counts = "";
		// Joins the four status labels in tab order, e.g. "1 1 1 1" after checkFour.
		for (String status : new String[] {"standardStatus", "dynamicStatus", "noncompliantStatus", "unresolvedStatus"}) {
			counts += " " + this.<JLabel>field(gui, status).getText();
		}
		return counts.trim();
	}

	private void select(String resultTree) throws Exception {
		edt(() -> {
			JTree tree = field(gui, resultTree);
			// Selects the first result under the tree's root, which the property viewer is
			// expected to show.
			tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) ((DefaultMutableTreeNode) tree.getModel().getRoot())
				.getFirstChild()).getPath()));
		});
	}

	private String rows(String table) {
		// The table is a field of the viewer, not of the GUI; its data vector prints as nested
		// brackets, one per row.
		return ((DefaultTableModel) this.<JTable>field(field(gui, "propertyViewer"), table).getModel()).getDataVector().toString();
	}

	@Test
	public void loadShowsEachExistingSegmentWithItsPackagesAndClasses() throws Exception {
		JTree tree = field(gui, "classTree");
		// Two roots: the test classes directory and the jar.
		assertEquals(2, tree.getModel().getChildCount(tree.getModel().getRoot()));
		node(directory, "fixtures", "NotCompliant$Mismatch");
		node(jar, "other", "Counter");

		edt(() -> {
			JTextField classPath = field(gui, "classPath");
			classPath.setText(jar);
			// Calls the GUI's key listener directly with a typed newline, which is expected to
			// reload from the field's new value, the jar alone.
			gui.keyTyped(new KeyEvent(classPath, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
		});
		assertEquals(1, tree.getModel().getChildCount(tree.getModel().getRoot()));
		node(jar, "fixtures", "DynamicCounter");
	}

	@Test
	public void checkFilesEachClassUnderItsTabAndCountsIt() throws Exception {
		checkFour();
		assertEquals("[fixtures.Counter][fixtures.DynamicCounter][fixtures.NotCompliant][Counter]", results());
		assertEquals("1 1 1 1", counts());

		JTabbedPane resultsPane = field(gui, "resultsPane");
		edt(() -> {
			resultsPane.setSelectedIndex(0);
			JTree tree = field(gui, "classTree");
			Rectangle bounds = tree.getPathBounds(node(jar, "fixtures", "NotCompliant$Hidden"));
			// A double click (click count 2) one pixel inside the row of NotCompliant$Hidden
			// checks that class; the GUI is expected to switch to the non-compliant tab, index 2.
			gui.mouseClicked(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, bounds.x + 1, bounds.y + 1, 2, false));
		});
		assertEquals(2, resultsPane.getSelectedIndex());
		assertEquals("1 1 2 1", counts());

		// CounterMBean is an interface, so nothing is checked and the counts stay at 1 1 2 1.
		answerError(check(node(jar, "fixtures", "CounterMBean")),
			"An interface or abstract class cannot be an MBean and was not checked.");
		answerError(check(), "No class is selected: select classes in the tree first.");
		assertEquals("1 1 2 1", counts());
	}

	@Test
	public void selectingAResultShowsItsPropertiesInTheViewer() throws Exception {
		checkFour();
		JMXPropertyViewer viewer = field(gui, "propertyViewer");
		JLabel className = field(viewer, "className");

		select("standardMBeanTree");
		assertTrue(viewer.isVisible());
		assertEquals("fixtures.Counter", className.getText());
		// Type names appear as Class.getName gives them, so the String array parameter shows as
		// [Ljava.lang.String;.
		assertTrue(rows("constructorsTable"), rows("constructorsTable").contains("[fixtures.Counter( int  )]"));
		assertTrue(rows("operationsTable"), rows("operationsTable").contains("[int add( int [Ljava.lang.String;  )]"));
		assertTrue(rows("attributesTable"), rows("attributesTable").contains("[Count, int, true, true]"));
		assertTrue(this.<JLabel>field(viewer, "description").getText().contains("fixtures.CounterMBean"));

		select("dynamicMBeanTree");
		assertEquals("[[fixtures.DynamicCounter( java.lang.String  )]]", rows("dynamicConstructorsTable"));
		select("noncompliantMBeanTree");
		assertTrue(rows("exceptionTable"), rows("exceptionTable").startsWith(
			"[[class NotCompliantMBeanException, fixtures.NotCompliant implements neither"));
		select("unresolvedTree");
		assertEquals("Counter", className.getText());
		// Loading other.Counter, whose bytes name fixtures.Counter, fails with
		// NoClassDefFoundError, which is shown in the same exception table.
		assertTrue(rows("exceptionTable"), rows("exceptionTable").startsWith("[[class java.lang.NoClassDefFoundError, "));

		edt(() -> {
			viewer.setVisible(false);
			// The Properties button brings back a hidden viewer; switching back to the standard
			// tab shows that tab's selection again.
			button(gui, "Properties").doClick();
		});
		assertTrue(viewer.isVisible());
		edt(() -> this.<JTabbedPane>field(gui, "resultsPane").setSelectedIndex(0));
		assertEquals("fixtures.Counter", className.getText());
	}

	@Test
	public void printResultsPrintsTheHeaderAndEachGroupUnderItsHeading() throws Exception {
		checkFour();
		// Needs a printer set up to write each job as a PDF file under ~/PDF and the pdftotext
		// tool on the path; any file name not present before is the printed job.
		File pdfs = new File(System.getProperty("user.home"), "PDF");
		List<String> before = Arrays.asList(pdfs.exists() ? pdfs.list() : new String[0]);

		SwingUtilities.invokeLater(() -> button(gui, "Print results").doClick());
		JDialog print = dialog("Print");
		SwingUtilities.invokeLater(() -> button(print, "Print").doClick());

		String text = "";
		// Polls every 250 ms for up to 60 seconds, until the extracted text holds the last
		// heading, Unresolved classes:.
		for (int i = 0; i < 240 && !text.contains("Unresolved classes:"); i++) {
			Thread.sleep(250);
			for (String name : pdfs.exists() ? pdfs.list() : new String[0]) {
				if (!before.contains(name)) {
					Process pdftotext = new ProcessBuilder("pdftotext", new File(pdfs, name).getPath(), "-").start();
					// Turns any Unicode minus sign in the extracted text into an ASCII hyphen
					// before comparing.
					text = new String(pdftotext.getInputStream().readAllBytes(), StandardCharsets.UTF_8).replace('\u2212', '-');
				}
			}
		}
		// startsWith leaves room for whatever the header prints after the jar on the class path
		// line.
		assertTrue(text, text.startsWith("JMXGrinder Results\nBeans checked according to JMX 1.0 specification\nCLASSPATH="
			+ directory + File.pathSeparator + jar));
		assertTrue(text, text.contains("\nStandard MBeans:\nfixtures.Counter\nDynamic MBeans:\nfixtures.DynamicCounter\n"
			+ "Non-compliant classes:\nfixtures.NotCompliant\nUnresolved classes:\nCounter\n"));
	}

	@Test
	public void expandAndCollapseTheClassTree() throws Exception {
		JTree tree = field(gui, "classTree");
		edt(() -> button(gui, "Expand class tree").doClick());
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		// When expanded, every node from the root down takes a row, so the row count equals the
		// number of nodes in a breadth-first walk.
		assertEquals(Collections.list(root.breadthFirstEnumeration()).size(), tree.getRowCount());
		edt(() -> button(gui, "Collapse class tree").doClick());
		// When collapsed, only the root and its two class path segments show.
		assertEquals(3, tree.getRowCount());
	}

	@Test
	public void clearResultsEmptiesEveryTabAndHidesTheViewer() throws Exception {
		checkFour();
		select("standardMBeanTree");
		edt(() -> button(gui, "Clear results").doClick());
		assertEquals("[][][][]", results());
		assertEquals("0 0 0 0", counts());
		assertFalse(this.<JMXPropertyViewer>field(gui, "propertyViewer").isVisible());
	}

	@Test
	public void aboutShowsNameVersionSpecificationAndCopyright() throws Exception {
		SwingUtilities.invokeLater(() -> button(gui, "About").doClick());
		JDialog about = dialog("About");
		List<String> labels = new ArrayList<String>();
		for (JLabel label : all(about, JLabel.class)) {
			labels.add(label.getText());
		}
		assertEquals(Arrays.asList("JMXGrinder 1.0", "JMX 1.0", "Copyright (c) the JMXGrinder developers.",
			"All rights reserved."), labels);
		SwingUtilities.invokeLater(() -> button(about, "Close").doClick());
		edt(() -> { });
		// The empty edt call waits until the Close click has run before the dialog is checked.
		assertFalse(about.isVisible());
	}
}
