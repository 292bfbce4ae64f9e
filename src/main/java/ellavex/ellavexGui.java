/*
 * Builds the main window. It loads the command definitions from the commands.txt resource into a
 * category tree, and a double-click on a command leaf puts a fresh copy of that command into the
 * pipeline as a button. Clicking a pipeline button fills the option panel with that copy's
 * widgets, and its popup menu hands the button to myMenuListener. The window keeps its state in
 * the shared processStructureHolder: tree, panels, pipeline order, button-to-command map, file
 * names and preferences. Run starts an ellavexRunner and Stop clears the running flag. Saved
 * locations and preference values are copied in when the window or a pipeline entry is created.
 */
package ellavex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.apple.eawt.Application;

/**
 * The main window: the commands by category, the pipeline, the chosen command's options and the output file names.
 */
public class ellavexGui extends JFrame {

	private processStructureHolder holder;

	public ellavexGui() {
		// getInstance is static, so calling it through the still-null field is resolved by type
		// and does not throw.
		holder = holder.getInstance();
		try {
			setTitle("Ellavex");
			setDefaultCloseOperation(EXIT_ON_CLOSE);
			// The log folder is the folder the program was started from, read from user.dir.
			holder.logDir = holder.m.getEllavexGuiPath();
			//the saved locations, as PreferencesForm's Save sets them
			String location = holder.myPrefs.getProperty("input.location");
			// Only non-empty locations are stored, so currentFiles gets no inputDir or outputDir
			// key when the preference is missing or blank.
			if ((location != null) && !location.equals("")) { holder.currentFiles.put("inputDir", location); }
			location = holder.myPrefs.getProperty("output.location");
			if ((location != null) && !location.equals("")) { holder.currentFiles.put("outputDir", location); }

			//the commands in a tree by category
			DefaultMutableTreeNode root = new DefaultMutableTreeNode("Commands");
			// readCommands must fill the root before the JTree is made from it, so that the rows
			// exist for the expand loop.
			readCommands(root);
			holder.tree = new JTree(root);
			// getRowCount is read again on each pass, so rows that appear as a category expands
			// are visited too; with two categories of three commands each, all nine rows end up
			// shown.
			for (int i = 0; i < holder.tree.getRowCount(); i++) { holder.tree.expandRow(i); }
			holder.tree.setCellRenderer(new ellavexTreeCellRenderer());
			ToolTipManager.sharedInstance().registerComponent(holder.tree);
			holder.tree.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					TreePath path = holder.tree.getPathForLocation(e.getX(), e.getY());
					// Only a double-click on a node that is a key in holder.commands acts. The
					// root, category nodes, clicks beside any row (null path) and single clicks
					// are ignored.
					if ((e.getClickCount() == 2) && (path != null) && holder.commands.containsKey(path.getLastPathComponent())) {
						addCommand(holder.commands.get(path.getLastPathComponent()));
					}
				}
			});

			holder.pipelineGridPanel = new JPanel();
			holder.pipelineGridPanel.setLayout(new BoxLayout(holder.pipelineGridPanel, BoxLayout.Y_AXIS));
			holder.optionPanel = new JPanel();
			holder.optionPanel.setLayout(new BoxLayout(holder.optionPanel, BoxLayout.Y_AXIS));
			holder.outputNames = new JTextArea("Output files:", 8, 40);

			JButton run = new JButton("Run");
			run.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The output window is shown on every click, even when a run is still going
					// and no new runner is started.
					holder.showEllavexOutput(true);
					//a new runner each time, it resumes where the last one stopped
					if ((holder.runner == null) || holder.runner.isDone()) {
						holder.runner = new ellavexRunner();
						holder.runner.execute();
					}
				}
			});
			JButton stop = new JButton("Stop");
			stop.addActionListener(new ActionListener() {
				// Only the shared flag is cleared and holder.runner stays in place, so Run makes a
				// new runner only once this one reports done.
				public void actionPerformed(ActionEvent e) { holder.running = false; }
			});

			holder.FileMenu = new JMenu("File");
			holder.Exit = new JMenuItem("Exit");
			holder.Exit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { System.exit(0); }
			});
			holder.FileMenu.add(holder.Exit);
			JMenuBar menuBar = new JMenuBar();
			menuBar.add(holder.FileMenu);
			setJMenuBar(menuBar);

			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
			buttons.add(run);
			buttons.add(stop);
			JPanel center = new JPanel(new BorderLayout());
			center.add(buttons, BorderLayout.NORTH);
			JScrollPane pipelinePane = new JScrollPane(top(holder.pipelineGridPanel));
			// In BorderLayout's WEST slot only the preferred width counts, so the height of 0
			// still lets the pane fill the full height at 180 pixels wide.
			pipelinePane.setPreferredSize(new Dimension(180, 0));
			center.add(pipelinePane, BorderLayout.WEST);
			center.add(new JScrollPane(top(holder.optionPanel)), BorderLayout.CENTER);
			center.add(new JScrollPane(holder.outputNames), BorderLayout.SOUTH);
			getContentPane().add(new JScrollPane(holder.tree), BorderLayout.WEST);
			getContentPane().add(center, BorderLayout.CENTER);
			setSize(1000, 650);

			// The application listener and the Preferences menu use the Mac-only com.apple.eawt
			// API, so they are set up only when os.name starts with Mac.
			if (System.getProperty("os.name").startsWith("Mac")) {
				Application.getApplication().addApplicationListener(new myApplicationListener());
				Application.getApplication().setEnabledPreferencesMenu(true);
			}
		}catch(Exception e) {
			// A failure while building is only reported; the constructor still returns, and the
			// window may be part-built.
			holder.m.errorOut(e, "ellavexGui", "ellavexGui");
		}
	}

	//keeps a panel at the top of its scroll pane
	private JPanel top(JPanel panel) {
		JPanel outer = new JPanel(new BorderLayout());
		outer.add(panel, BorderLayout.NORTH);
		return outer;
	}

	//reads commands.txt: command= starts a command, category= puts it in the tree, the other lines go to the command
	private void readCommands(DefaultMutableTreeNode root) {
		try {
			// getResourceAsStream on the class resolves the plain name against this class's
			// package folder, so the file is read as ellavex/commands.txt from the class path.
			BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("commands.txt")));
			Map<String, DefaultMutableTreeNode> categories = new HashMap<String, DefaultMutableTreeNode>();
			commandClass command = null;
			String line;
			while ((line = in.readLine()) != null) {
				// Lines starting with # and lines without = are skipped; the split is at the first
				// =, so a value may itself contain =.
				if (line.startsWith("#") || !line.contains("=")) { continue; }
				String key = line.substring(0, line.indexOf("="));
				String value = line.substring(line.indexOf("=")+1);
				if (key.equals("command")) {
					command = new commandClass(value);
					// commandDefaults is keyed by command name, so a repeated command line
					// replaces the earlier entry.
					holder.commandDefaults.put(value, command);
				}else if (key.equals("category")) {
					if (!categories.containsKey(value)) {
						categories.put(value, new DefaultMutableTreeNode(value));
						root.add(categories.get(value));
					}
					// A category line uses the latest command. Before any command line, command is
					// null and the exception ends the whole read through errorOut. A command
					// listed under two categories gets two leaves that map to the same object.
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(command.getName());
					categories.get(value).add(node);
					holder.commands.put(node, command);
				}else {
					// Every other key belongs to the command started most recently.
					command.read(key, value);
				}
			}
			in.close();
		}catch(Exception e) {
			holder.m.errorOut(e, "ellavexGui", "readCommands");
		}
	}

	//adds a copy of the command to the pipeline, filled with the saved processors and references
	private void addCommand(commandClass defaults) {
		try {
			// Each pipeline entry works on a copy, so edits in its widgets never reach
			// holder.commandDefaults or other entries of the same command.
			commandClass command = new commandClass(defaults);
			String processors = holder.myPrefs.getProperty("processors");
			for (int i = 0; i < command.getOptions().getTextBoxes().size(); i++) {
				JTextField box = command.getOptions().getTextBoxes().get(i);
				// Only a box named processors is filled, and only with a numeric preference: "4"
				// is used, while a missing value or "abc" leaves the default text.
				if (box.getName().equals("processors") && holder.m.isNumeric(processors)) { box.setText(processors); }
			}
			for (int i = 0; i < command.getOptions().getFileNameTextBoxes().size(); i++) {
				JComboBox box = command.getOptions().getFileNameTextBoxes().get(i);
				// The preference key is the command name, a dot and the box name, e.g.
				// unique.seqs.fasta. Every command starting with chimera shares chimera.<box>, and
				// a box named lookup always reads lookup.reference, whatever the command.
				String key = command.getName() + "." + box.getName();
				if (command.getName().startsWith("chimera")) { key = "chimera." + box.getName(); }
				if (box.getName().equals("lookup")) { key = "lookup.reference"; }
				String reference = holder.myPrefs.getProperty(key);
				if ((reference != null) && !reference.equals("")) {
					// As with Browse, the simple name is the item shown and the key to the full
					// path in holder.filenames.
					holder.filenames.put(holder.m.getSimpleName(reference), reference);
					box.setSelectedItem(holder.m.getSimpleName(reference));
				}
			}

			// The button is final so the anonymous listener can pass this same button to
			// showOptions.
			final JButton button = new JButton(command.getName());
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { showOptions(button); }
			});
			JPopupMenu menu = new JPopupMenu();
			// The two arrays are parallel: items[i] is the text shown and names[i] the action name
			// given to that item's listener, so their order must match.
			String[] items = {"Remove", "Help", "Citation", "Start Here", "Reset"};
			String[] names = {"remove", "help", "citation", "start", "reset"};
			for (int i = 0; i < items.length; i++) {
				JMenuItem item = new JMenuItem(items[i]);
				myMenuListener listener = new myMenuListener();
				listener.myButton = button;
				listener.name = names[i];
				item.addActionListener(listener);
				menu.add(item);
			}
			button.setComponentPopupMenu(menu);

			// The panel, the pipeline order and the button-to-command map are updated together;
			// showOptions looks the button up in both the map and the pipeline.
			holder.pipelineGridPanel.add(button);
			holder.pipeline.add(button);
			holder.pipelineButtons.put(button, command);
			// revalidate and repaint are needed because the panel may already be on screen.
			holder.pipelineGridPanel.revalidate();
			holder.pipelineGridPanel.repaint();
		}catch(Exception e) {
			holder.m.errorOut(e, "ellavexGui", "addCommand");
		}
	}

	//shows the widgets of the clicked command, each file box with a Browse button
	private void showOptions(JButton button) {
		try {
			// The index is the button's place in holder.pipeline, e.g. 1 for the second entry, and
			// -1 if the button is not in it.
			holder.index = holder.pipeline.indexOf(button);
			OptionsClass options = holder.pipelineButtons.get(button).getOptions();
			// Old rows go first. Adding the widgets to the new rows moves them here, since a Swing
			// component has only one parent.
			holder.optionPanel.removeAll();
			for (int i = 0; i < options.getFileNameTextBoxes().size(); i++) {
				// Each file box gets a fresh listener from the no-argument constructor, so each
				// Browse picks files, not folders, for its own box.
				browseButtonListener listener = new browseButtonListener();
				listener.filename = options.getFileNameTextBoxes().get(i);
				JButton browse = new JButton("Browse");
				browse.addActionListener(listener);
				addOption(listener.filename.getName(), listener.filename, browse);
			}
			// Rows appear in this order: file boxes, combo boxes, check boxes, number boxes,
			// string boxes, then lists, each list wrapped in its own scroll pane.
			Vector<JComponent> widgets = new Vector<JComponent>();
			widgets.addAll(options.getComboBoxes());
			widgets.addAll(options.getCheckBoxes());
			widgets.addAll(options.getTextBoxes());
			widgets.addAll(options.getTextStringBoxes());
			for (int i = 0; i < widgets.size(); i++) { addOption(widgets.get(i).getName(), widgets.get(i), null); }
			for (int i = 0; i < options.getLists().size(); i++) {
				addOption(options.getLists().get(i).getName(), new JScrollPane(options.getLists().get(i)), null);
			}
			holder.optionPanel.revalidate();
			holder.optionPanel.repaint();
		}catch(Exception e) {
			holder.m.errorOut(e, "ellavexGui", "showOptions");
		}
	}

	/**
	 * Each row holds the widget's name as a label, the widget, and the Browse button when one is
	 * given.
	 */
	private void addOption(String name, Component widget, Component browse) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		row.add(new JLabel(name));
		row.add(widget);
		if (browse != null) { row.add(browse); }
		holder.optionPanel.add(row);
	}

	public static void main(String args[]) {
		// The window is built and shown on the event thread.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new ellavexGui().setVisible(true);
			}
		});
	}
}
