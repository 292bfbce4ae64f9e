/*
 * Opens a file chooser, limited to folders when built with true, and on approval stores the chosen
 * file's simple name as the key to its full path in the shared holder's filenames. It then selects
 * that simple name in the filename box; a cancelled dialog changes nothing.
 */
package ellavex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;

/**
 * A Browse button: the chosen file's simple name goes into filename, holder.filenames keeps its full path.
 */
public class browseButtonListener implements ActionListener {

	public JComboBox filename;
	private boolean folders;
	private processStructureHolder holder;

	public browseButtonListener() { this(false); }

	//true chooses folders
	public browseButtonListener(boolean f) {
		holder = holder.getInstance();
		folders = f;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			JFileChooser chooser = new JFileChooser();
			if (folders) { chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY); }
			if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				File file = chooser.getSelectedFile();
				// Two files with the same simple name share one key, so the path of the later
				// browse wins.
				holder.filenames.put(file.getName(), file.getPath());
				filename.setSelectedItem(file.getName());
			}
		}catch(Exception ex) {
			holder.m.errorOut(ex, "browseButtonListener", "actionPerformed");
		}
	}
}
