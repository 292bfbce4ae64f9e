package ellavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Exercises the running window end to end through GuiHelper. The tests cover hover texts, adding
 * and browsing, running pipelines with the program named by stub, and the checks that stop a run
 * with a dialog. They also cover Stop and resume, resolving bracketed names, and the button menu.
 * Three tests call the command-string, name-matching and options-copy code directly. Each test
 * starts from the state that reset restores. The expected names, options and texts are those read
 * from commands.txt, so they change with that file.
 */
public class PipelineTest extends GuiHelper {

	/**
	 * Gets the hover text of a tree row by building a mouse-moved event at a point 5 pixels inside
	 * the row's bounds.
	 */
	String tip(String name) {
		Rectangle r = holder.tree.getRowBounds(row(name));
		return holder.tree.getToolTipText(new MouseEvent(holder.tree, MouseEvent.MOUSE_MOVED, 0, 0, r.x + 5, r.y + 5, 0, false));
	}

	@Test
	public void hoveringACommandShowsItsDescription() {
		// The hover text of a command leaf is its description; a category row has empty text.
		assertEquals("returns only the unique sequences of a fasta file", tip("unique.seqs"));
		assertEquals("", tip("Sequence Processing"));
	}

	@Test
	public void doubleClickAddsACopyWhoseOptionsShowAndBrowseFillsAFileBox() throws Exception {
		JButton button = add("unique.seqs");
		JComboBox fasta = box(button, "fasta");
		// The entry's fasta box is a different object from the defaults' box, so the entry is a
		// copy.
		assertNotSame(holder.commandDefaults.get("unique.seqs").getOptions().getFileNameTextBoxes().get(0), fasta);
		onEdt(button::doClick);
		// After doClick the option rows are shown, and the button has a non-empty visible area in
		// the pipeline panel.
		assertTrue(button.getVisibleRect().width > 0);
		assertTrue(SwingUtilities.isDescendingFrom(fasta, holder.optionPanel));
		// Browse shows the simple name in the box, while getFileName maps it back to the full path
		// in the data folder.
		browse(find(holder.optionPanel, JButton.class, "Browse"), new File(data, "a.fasta"));
		assertEquals("a.fasta", fasta.getSelectedItem());
		assertEquals(file("a.fasta"), holder.getFileName(fasta));
	}

	@Test
	public void runSendsEachCommandAndHandsItsFilesToTheNext() throws Exception {
		// A full path set straight into the box is used as it is.
		box(add("unique.seqs"), "fasta").setSelectedItem(file("a.fasta"));
		add("summary.seqs");
		String out = run();
		// Each command is echoed after the prompt. The second command gets the first one's output,
		// a.unique.fasta, as its fasta, and both outputs are listed in order in outputNames.
		assertTrue(out.contains("ellavex > unique.seqs(fasta=" + file("a.fasta") + ")\nRead 2 sequences"));
		assertTrue(out.contains("ellavex > summary.seqs(fasta=" + file("a.unique.fasta") + ")"));
		assertTrue(holder.outputNames.getText().contains(file("a.unique.fasta") + "\n" + file("a.unique.summary.fasta")));
		// The log path runs from just after "runLogfile > " (13 characters) to the end of
		// ".logfile" (8 characters), and that log must name both commands.
		String log = out.substring(out.indexOf("runLogfile > ") + 13, out.indexOf(".logfile") + 8);
		// The first and last positions of runLogfile are equal, so exactly one such line is
		// printed per run.
		assertEquals(out.indexOf("runLogfile"), out.lastIndexOf("runLogfile"));
		String logged = Files.readString(new File(log).toPath());
		assertTrue(logged.contains("unique.seqs(") && logged.contains("summary.seqs("));
		assertTrue(dialog("Pipeline completed"));
		//a program that writes much to its error stream still runs to the end
		File noisy = new File(folder, "noisy");
		// The script writes a line of 100000 spaces to its error stream and then execs the program
		// named by stub with the same arguments; the run must still reach summary.seqs.
		Files.writeString(noisy.toPath(), "#!/bin/sh\nprintf '%100000s\\n' >&2\nexec " + stub + " \"$@\"\n");
		noisy.setExecutable(true);
		holder.m.setEllavexExePath(noisy.getPath());
		assertTrue(run().contains("summary.seqs("));
	}

	/**
	 * Runs one command filled from name-value pairs, e.g. {"fasta", a, "processors", "abc"}.
	 * processors goes to the text box and any other name to the file box of that name. The command
	 * must not be sent, a dialog must hold the message, and the current index must be 0.
	 */
	void check(String command, String[] values, String message) throws Exception {
		// reset is called here because one test calls check several times, and each call needs an
		// empty pipeline.
		reset();
		JButton button = add(command);
		for (int i = 0; i < values.length; i += 2) {
			if (values[i].equals("processors")) { text(button, "processors").setText(values[i+1]); }
			else { box(button, values[i]).setSelectedItem(values[i+1]); }
		}
		assertFalse(run().contains("ellavex > " + command));
		assertTrue(message, dialog(message));
		assertEquals(0, holder.getIndexOfCurrentCommand());
	}

	@Test
	public void checksStopThePipelineWithADialog() throws Exception {
		String a = file("a.fasta");
		check("summary.seqs", new String[] {}, "summary.seqs requires a fasta file.");
		// Giving name and count together with fasta must bring up the only-one message that lists
		// those two types.
		check("summary.seqs", new String[] {"fasta", a, "name", a, "count", a}, "choose only one of the following file types: name, count.");
		check("shhh.flows", new String[] {}, "choose at least one of the following file types: flow, file.");
		check("make.contigs", new String[] {"ffastq", a}, "provide all of the following file type if you provide any: ffastq, rfastq.");
		check("summary.seqs", new String[] {"fasta", a, "processors", "abc"}, "summary.seqs parameter processors must be numeric.");
	}

	@Test
	public void processorsOfOneTakeTheProcessorsEllavexReported() throws Exception {
		// The second entry keeps its processors box and gets fasta "current". After the run its
		// command must carry the first entry's output and processors=4, and its text box must show
		// 4.
		JButton first = add("summary.seqs"), second = add("summary.seqs");
		box(first, "fasta").setSelectedItem(file("a.fasta"));
		text(first, "processors").setText("4");
		box(second, "fasta").setSelectedItem("current");
		assertTrue(run().contains("summary.seqs(fasta=" + file("a.summary.fasta") + ", processors=4)"));
		assertEquals("4", text(second, "processors").getText());
	}

	@Test
	public void anErrorStopsTheRunAndTheNextRunStartsAtThatCommand() throws Exception {
		box(add("unique.seqs"), "fasta").setSelectedItem(file("a.fasta"));
		JButton second = add("summary.seqs");
		box(second, "fasta").setSelectedItem(file("missing.fasta"));
		String out = run();
		// A missing input file gives an [ERROR] line naming it and no completion dialog, and the
		// current index stays at 1, the second entry.
		assertTrue(out.contains("[ERROR]: " + file("missing.fasta")));
		assertFalse(dialog("Pipeline completed"));
		assertEquals(1, holder.getIndexOfCurrentCommand());
		box(second, "fasta").setSelectedItem(file("a.unique.fasta"));
		// With the name fixed, the next run begins at that entry, so unique.seqs is not sent
		// again.
		out = run();
		assertFalse(out.contains("unique.seqs("));
		assertTrue(out.contains("summary.seqs(fasta=" + file("a.unique.fasta") + ")"));
		assertTrue(dialog("Pipeline completed"));
	}

	@Test
	public void stopPausesBeforeTheNextCommandAndRunResumesThere() throws Exception {
		box(add("unique.seqs"), "fasta").setSelectedItem(file("a.fasta"));
		JButton second = add("summary.seqs");
		//the user presses Stop while the first command runs
		second.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				find(gui, JButton.class, "Stop").doClick();
				second.removeActionListener(this);
			}
		});
		String out = run();
		assertTrue(out.contains("unique.seqs(") && !out.contains("summary.seqs("));
		// The run stops before the second entry: the index is 1 and no completion dialog appears.
		// The next Run resumes there and completes.
		assertEquals(1, holder.getIndexOfCurrentCommand());
		assertFalse(dialog("Pipeline completed"));
		out = run();
		assertTrue(!out.contains("unique.seqs(") && out.contains("summary.seqs(fasta=" + file("a.unique.fasta")));
		assertTrue(dialog("Pipeline completed"));
		// After a completed run, Run starts again from the first entry.
		assertTrue(run().contains("unique.seqs("));
	}

	@Test
	public void aPaddedNameIsResolvedInTheInputLocation() throws Exception {
		// With input.location set, a.[tag].fasta is matched against the names in that folder, and
		// the matching file's full path is reported and used.
		holder.myPrefs.setProperty("input.location", data.getPath());
		Files.writeString(new File(data, "a.unique.fasta").toPath(), ">s1\nACGT\n");
		box(add("summary.seqs"), "fasta").setSelectedItem("a.[tag].fasta");
		String out = run();
		assertTrue(out.contains("Using " + file("a.unique.fasta") + " as match for a.[tag].fasta."));
		assertTrue(out.contains("summary.seqs(fasta=" + file("a.unique.fasta") + ")"));
		//with no input location, as the shipped preferences leave it, the home folder is searched
		holder.myPrefs.setProperty("input.location", "");
		String home = System.getProperty("user.home");
		// user.home points at the data folder for this run only and is restored in finally, so
		// other tests see the real value.
		System.setProperty("user.home", data.getPath());
		try {
			assertTrue(run().contains("summary.seqs(fasta=" + file("a.unique.fasta") + ")"));
		} finally {
			System.setProperty("user.home", home);
		}
	}

	@Test
	public void theButtonMenuRemovesHelpsCitesStartsAndResets() throws Exception {
		// Three entries are added. Help and Citation each open a HelpForm holding the command's
		// help or citation text, which is disposed before the next step.
		JButton first = add("unique.seqs"), second = add("summary.seqs"), third = add("align.seqs");
		commandClass command = command(second);
		menu(second, "Help");
		HelpForm help = showing(HelpForm.class);
		assertEquals(command.getHelp(), find(help, JTextArea.class, null).getText());
		help.dispose();
		menu(second, "Citation");
		help = showing(HelpForm.class);
		assertEquals(command.getCitation(), find(help, JTextArea.class, null).getText());
		help.dispose();
		box(second, "name").setSelectedItem(file("a.fasta"));
		text(second, "processors").setText("8");
		// Reset must put the name box back to empty and processors back to 1.
		menu(second, "Reset");
		assertEquals("", box(second, "name").getSelectedItem());
		assertEquals("1", text(second, "processors").getText());
		// Remove must drop the entry from pipeline and take its button out of the window.
		menu(third, "Remove");
		assertEquals(2, holder.pipeline.size());
		assertFalse(SwingUtilities.isDescendingFrom(third, gui));
		// Start Here on the second entry makes the next run skip unique.seqs.
		menu(second, "Start Here");
		box(second, "fasta").setSelectedItem(file("a.fasta"));
		String out = run();
		assertTrue(!out.contains("unique.seqs(") && out.contains("summary.seqs("));
	}

	@Test
	public void aCommandStringLeavesDefaultsOutButNamesTheChosenListItems() {
		// The runner is used directly to build command strings; nothing is run.
		ellavexRunner runner = new ellavexRunner();
		commandClass classify = new commandClass(holder.commandDefaults.get("classify.seqs"));
		classify.getOptions().getFileNameTextBoxes().get(0).setSelectedItem("a.fasta");
		classify.getOptions().getComboBoxes().get(0).setSelectedItem("knn");
		// Only options changed from their defaults are written, here fasta before method; unset
		// boxes are left out.
		assertEquals("classify.seqs(fasta=a.fasta, method=knn);", runner.createCommandString(classify));
		commandClass align = new commandClass(holder.commandDefaults.get("align.seqs"));
		align.getOptions().getCheckBoxes().get(0).setSelected(true);
		assertEquals("align.seqs(flip=T);", runner.createCommandString(align));
		commandClass single = new commandClass(holder.commandDefaults.get("summary.single"));
		// A list keeps its default selection, which is written joined with dashes; with nothing
		// selected, the option is left out entirely.
		assertEquals("summary.single(calc=sobs-chao);", runner.createCommandString(single));
		single.getOptions().getLists().get(0).clearSelection();
		assertEquals("summary.single();", runner.createCommandString(single));
	}

	@Test
	public void aPaddedPartMatchesAnyPlainPart() {
		// Pins isPotentialMatch. A bracketed part matches any plain part or the same bracketed
		// part, but not another bracketed part, and the other parts must be equal. x.0.5 matches
		// x.[tag], while x.a.b does not.
		assertTrue(holder.isPotentialMatch("a.fasta", "a.fasta"));
		assertTrue(holder.isPotentialMatch("x.[tag]", "x.abc"));
		assertTrue(holder.isPotentialMatch("x.[tag]", "x.[tag]"));
		assertFalse(holder.isPotentialMatch("x.[tag]", "x.[other]"));
		assertFalse(holder.isPotentialMatch("x.[tag]", "y.abc"));
		assertTrue(holder.isPotentialMatch("x.[tag]", "x.0.5"));
		assertFalse(holder.isPotentialMatch("x.[tag]", "x.a.b"));
	}

	@Test
	public void aCopyOfTheOptionsKeepsTheOutputTypes() {
		OptionsClass copy = new OptionsClass(holder.commandDefaults.get("unique.seqs").getOptions());
		// A copy keeps each file box's output-type spec and the output types' patterns, e.g.
		// fasta-name for the first box and unique-fasta for the first pattern.
		assertEquals("fasta-name", copy.getOutputType(copy.getFileNameTextBoxes().get(0), true));
		assertEquals("count", copy.getOutputType(copy.getFileNameTextBoxes().get(2), true));
		assertEquals("unique-fasta", copy.getOutputTypes().get(0).getPattern());
		// Even a copy of a copy gives an empty spec for the second file box of align.seqs, and ""
		// for its first text box with the flag true.
		OptionsClass align = new OptionsClass(new OptionsClass(holder.commandDefaults.get("align.seqs").getOptions()));
		assertTrue(align.getOutputType(align.getFileNameTextBoxes().get(1)).isEmpty());
		assertEquals("", align.getOutputType(align.getTextBoxes().get(0), true));
	}
}
