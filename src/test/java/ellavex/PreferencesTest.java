/*
 * Tests the preferences form and the application menu, using the folder, data, holder and stub
 * fields inherited from GuiHelper. Each form test opens a form on the event thread and presses
 * Save or Cancel. It then checks the saved properties file, the holder's state and the values a
 * newly added command picks up. The menu tests check which windows or dialogs each handler shows
 * and that quitting exits.
 */
package ellavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import com.apple.eawt.ApplicationEvent;

public class PreferencesTest extends GuiHelper {

	/**
	 * Reads the file from disk on every call, so the checks see what Save wrote rather than
	 * in-memory state.
	 */
	Properties saved() throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(new File(folder, "pref/userPreferences.txt"))) { p.load(in); }
		return p;
	}

	PreferencesForm form() throws Exception {
		// A one-element array carries the form out of the event-thread lambda, since a lambda can
		// only capture effectively final locals.
		PreferencesForm[] form = new PreferencesForm[1];
		onEdt(() -> { form[0] = new PreferencesForm(); form[0].setVisible(true); });
		return form[0];
	}

	@Test
	public void saveStoresTheValuesAndNewCommandsTakeThem() throws Exception {
		PreferencesForm form = form();
		JTextField processors = find(form, JTextField.class, "numProcessors");
		assertEquals("1", processors.getText());
		assertEquals("", find(form, JComboBox.class, "Align_Reference").getItemAt(0));
		assertEquals("ellavex", find(form, JComboBox.class, "Ellavex").getSelectedItem());
		processors.setText("4");
		List<JButton> browse = all(form, JButton.class, "Browse");
		File output = new File(data, "out");
		output.mkdir();
		// Going by the checks below, the second Browse button sets the output folder and the
		// fourth sets the reference file.
		browse(browse.get(1), output);
		browse(browse.get(3), new File(data, "a.fasta"));
		// Changing the path first lets the check after Save show that saving sets it back to stub.
		holder.m.setEllavexExePath("elsewhere");
		onEdt(() -> find(form, JButton.class, "Save").doClick());
		assertFalse(form.isDisplayable());
		assertEquals("4", saved().getProperty("processors"));
		assertEquals(output.getPath(), saved().getProperty("output.location"));
		assertEquals(output.getPath(), holder.currentFiles.get("outputDir"));
		assertEquals(stub, holder.m.getEllavexExePath());
		// A command added after saving should start with the saved processor count and reference
		// file.
		JButton align = add("align.seqs");
		assertEquals("4", text(align, "processors").getText());
		assertEquals(file("a.fasta"), holder.getFileName(box(align, "reference")));
	}

	@Test
	public void aProcessorsValueThatIsNotANumberIsRefusedAndCancelDropsTheEdits() throws Exception {
		PreferencesForm form = form();
		JTextField processors = find(form, JTextField.class, "numProcessors");
		processors.setText("abc");
		onEdt(() -> find(form, JButton.class, "Save").doClick());
		// The refused value leaves both the file and the field at "1".
		waitFor(() -> dialog("abc is not a number."));
		assertEquals("1", saved().getProperty("processors"));
		assertEquals("1", processors.getText());
		PreferencesForm other = form();
		find(other, JTextField.class, "numProcessors").setText("7");
		onEdt(() -> find(other, JButton.class, "Cancel").doClick());
		assertFalse(other.isDisplayable());
		assertEquals("1", holder.myPrefs.getProperty("processors"));
	}

	//the library's events are made by the platform alone
	ApplicationEvent event() throws Exception {
		// getDeclaredConstructor with setAccessible builds an event whose source is this test.
		Constructor<ApplicationEvent> c = ApplicationEvent.class.getDeclaredConstructor(Object.class);
		c.setAccessible(true);
		return c.newInstance(this);
	}

	@Test
	public void theApplicationMenuShowsAboutPreferencesAndMessagesAndQuits() throws Exception {
		myApplicationListener listener = new myApplicationListener();
		ApplicationEvent event = event();
		listener.handleAbout(event);
		assertNotNull(showing(AboutEllavex.class));
		listener.handlePreferences(event);
		assertNotNull(showing(PreferencesForm.class));
		listener.handleOpenFile(event);
		listener.handlePrintFile(event);
		// Opening and printing only show message dialogs.
		assertTrue(dialog("openFileInEditor: ") && dialog("Sorry, printing not implemented"));
		assertExits(() -> listener.handleQuit(event));
	}

	@Test
	public void fileExitQuits() {
		// The File menu's Exit item must end the program just as handleQuit does.
		assertExits(holder.Exit::doClick);
	}
}
