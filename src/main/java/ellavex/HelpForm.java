/*
 * A read-only, word-wrapped, scrollable text window that opens at a fixed 500 by 300 size; the
 * flag only chooses its title, Help or Citation.
 */
package ellavex;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows a command's help (true) or its citation (false).
 */
public class HelpForm extends JFrame {

	public HelpForm(String text, boolean help) {
		if (help) { setTitle("Help"); } else { setTitle("Citation"); }
		JTextArea area = new JTextArea(text);
		area.setEditable(false);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		getContentPane().add(new JScrollPane(area));
		setSize(500, 300);
	}
}
