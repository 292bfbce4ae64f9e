/*
 * Test base that starts the real window only once, with user.dir moved to a temporary folder. That
 * folder holds a preference file setting processors to 1 and pointing at the program named by
 * stub. A daemon thread keeps posting closeDialogs to the event thread, so modal message dialogs
 * never block a test, and their messages are kept for dialog to search. reset puts the shared
 * holder back into a known state before each test. The static helpers drive the window as a user
 * would: adding commands, finding widgets, running, browsing and waiting for conditions.
 */
package ellavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Starts the main window once, in a program folder of its own, closes and records every message dialog,
 * and drives the window as a user would.
 */
public abstract class GuiHelper {

	/**
	 * These fields are static, so the window and holder outlive each test instance and are shared
	 * by every subclass.
	 */
	static processStructureHolder holder;
	static ellavexGui gui;
	static File folder, data;
	static Properties prefs;
	/**
	 * The path is resolved when the class loads, before start moves user.dir to the temporary
	 * folder.
	 */
	static String stub = new File("stubs/ellavex").getAbsolutePath();
	/**
	 * closeDialogs writes the list on the event thread while tests read it from their own thread,
	 * so the list is synchronized.
	 */
	static List<String> dialogs = Collections.synchronizedList(new ArrayList<String>());
	static HashSet<JOptionPane> seen = new HashSet<JOptionPane>();

	@BeforeClass
	public static void start() throws Exception {
		// A second test class calling start finds holder already set and reuses the running
		// window.
		if (holder != null) { return; }
		folder = Files.createTempDirectory("ellavex").toFile();
		new File(folder, "pref").mkdir();
		Files.writeString(new File(folder, "pref/userPreferences.txt").toPath(), "processors=1\nellavex.location=" + stub + "\n");
		// user.dir is set before the window is built, since the window's logDir comes from it
		// through getEllavexGuiPath.
		System.setProperty("user.dir", folder.getPath());
		holder = processStructureHolder.getInstance();
		// A copy of the preferences as first loaded, which reset restores before each test.
		prefs = (Properties) holder.myPrefs.clone();
		ellavexGui.main(null);
		// The thread posts closeDialogs every 50 ms; as a daemon it does not keep the JVM alive
		// after the tests.
		Thread closer = new Thread(() -> { while (true) { SwingUtilities.invokeLater(GuiHelper::closeDialogs); pause(50); } });
		closer.setDaemon(true);
		closer.start();
		// main only queues the window's creation, so this waits until the tree is showing and then
		// takes the frame that holds it.
		waitFor(() -> (holder.tree != null) && holder.tree.isShowing());
		gui = (ellavexGui) SwingUtilities.getWindowAncestor(holder.tree);
	}

	@Before
	public void reset() throws Exception {
		// The preferences are restored in place, since the holder keeps using this same Properties
		// object.
		holder.myPrefs.clear();
		holder.myPrefs.putAll(prefs);
		holder.m.setEllavexExePath(stub);
		holder.filenames.clear();
		holder.pipeline.clear();
		holder.pipelineGridPanel.removeAll();
		holder.setIndexOfCurrentCommand(-1);
		dialogs.clear();
		// Each test gets a fresh data folder inside the temporary folder, holding an a.fasta with
		// two sequences.
		data = Files.createTempDirectory(folder.toPath(), "data").toFile();
		Files.writeString(new File(data, "a.fasta").toPath(), ">s1\nACGT\n>s2\nACGA\n");
	}

	//on the event thread, a message dialog seen showing at an earlier pass (its modal loop has started) records its message and is closed
	static void closeDialogs() {
		for (Window w : Window.getWindows()) {
			JOptionPane pane = (w instanceof JDialog) && w.isShowing() ? find(w, JOptionPane.class, null) : null;
			// getValue stays UNINITIALIZED_VALUE until the pane is answered, so a pane that
			// already has a value is skipped.
			if ((pane != null) && (pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) && !seen.add(pane)) {
				dialogs.add(pane.getMessage().toString());
				// Setting a value on the pane makes the dialog created for it close and its caller
				// return.
				pane.setValue(JOptionPane.OK_OPTION);
			}
		}
	}

	static boolean dialog(String part) {
		// The list's own locking does not cover a stream over it, so the list's lock is held for
		// the whole search.
		synchronized (dialogs) { return dialogs.stream().anyMatch(d -> d.contains(part)); }
	}

	//double-clicks the command in the tree and returns its new pipeline button
	static JButton add(String command) throws Exception {
		// row throws an AssertionError when no visible row has that name; all rows are visible
		// because the window expands every row.
		Rectangle r = holder.tree.getRowBounds(row(command));
		// The event is a click with a count of 2, placed 5 pixels inside the row. invokeAndWait
		// returns only after addCommand has run, so lastElement is the new button.
		onEdt(() -> holder.tree.dispatchEvent(new MouseEvent(holder.tree, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 2, false)));
		return holder.pipeline.lastElement();
	}

	static int row(String name) {
		for (int i = 0; i < holder.tree.getRowCount(); i++) {
			if (holder.tree.getPathForRow(i).getLastPathComponent().toString().equals(name)) { return i; }
		}
		throw new AssertionError(name);
	}

	static commandClass command(JButton button) { return holder.pipelineButtons.get(button); }

	static JComboBox box(JButton button, String name) {
		return command(button).getOptions().getFileNameTextBoxes().stream().filter(b -> b.getName().equals(name)).findFirst().get();
	}

	static JTextField text(JButton button, String name) {
		return command(button).getOptions().getTextBoxes().stream().filter(b -> b.getName().equals(name)).findFirst().get();
	}

	static String file(String name) { return new File(data, name).getPath(); }

	//clicks Run and waits until the runner is done and its lines are in the output window
	static String run() throws Exception {
		// Only the text appended after the click is returned.
		int start = output().length();
		onEdt(() -> find(gui, JButton.class, "Run").doClick());
		// The wait needs both the runner done and the running flag clear. The pause and the empty
		// onEdt then let queued output reach the text area.
		waitFor(() -> holder.runner.isDone() && !holder.running);
		pause(300);
		onEdt(() -> { });
		return output().substring(start);
	}

	static String output() { return find(holder.mFrame, JTextArea.class, null).getText(); }

	//clicks a Browse button and picks the file in its file chooser
	static void browse(JButton browse, File file) throws Exception {
		// invokeLater is used because the chooser dialog is modal and would block invokeAndWait
		// until it closed.
		SwingUtilities.invokeLater(browse::doClick);
		JFileChooser[] chooser = new JFileChooser[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// Every showing window is searched until one holds a JFileChooser; waitFor fails
				// once its limit is reached.
				if (w.isShowing() && (find(w, JFileChooser.class, null) != null)) { chooser[0] = find(w, JFileChooser.class, null); }
			}
			return chooser[0] != null;
		});
		// approveSelection closes the chooser with APPROVE_OPTION; the empty onEdt then waits
		// until the listener has updated the box.
		onEdt(() -> { chooser[0].setSelectedFile(file); chooser[0].approveSelection(); });
		onEdt(() -> { });
	}

	static void menu(JButton button, String item) {
		for (Component c : button.getComponentPopupMenu().getComponents()) {
			// Every item whose text equals item is clicked; the cast expects the popup to hold
			// only menu items.
			if (((JMenuItem) c).getText().equals(item)) { ((JMenuItem) c).doClick(); }
		}
	}

	static <T extends Component> T find(Container c, Class<T> type, String name) {
		List<T> found = all(c, type, name);
		return found.isEmpty() ? null : found.get(0);
	}

	//the components of a type whose name or button text is name (any, for null)
	static <T extends Component> List<T> all(Container c, Class<T> type, String name) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && ((name == null) || name.equals(child.getName())
					|| ((child instanceof AbstractButton) && name.equals(((AbstractButton) child).getText())))) { found.add(type.cast(child)); }
			if (child instanceof Container) { found.addAll(all((Container) child, type, name)); }
		}
		return found;
	}

	static <T extends Window> T showing(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) { return type.cast(w); }
		}
		return null;
	}

	//the call must end in System.exit(0)
	static void assertExits(Runnable call) {
		// checkPermission allows everything else, while checkExit turns System.exit into a
		// SecurityException that carries the status.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) { }
			public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
		try {
			call.run();
			fail("did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The manager is removed in finally, so a failing call does not leave exits blocked
			// for later tests.
			System.setSecurityManager(null);
		}
	}

	static void onEdt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

	static void waitFor(Callable<Boolean> done) throws Exception {
		// The condition is checked up to 402 times, 50 ms apart, about 20 seconds in all, before
		// the wait fails.
		for (int i = 0; !done.call(); i++) {
			if (i > 400) { fail("timed out"); }
			pause(50);
		}
	}

	static void pause(long ms) {
		// An interrupt only ends the pause early.
		try { Thread.sleep(ms); } catch (InterruptedException e) { }
	}
}
