/*
 * A plain window holding one label with the program's title and a one-line description, sized to
 * fit it by pack.
 */
package ellavex;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * The about window.
 */
public class AboutEllavex extends JFrame {

	public AboutEllavex() {
		setTitle("About Ellavex");
		getContentPane().add(new JLabel("  Ellavex: build and run pipelines of ellavex commands.  "));
		pack();
	}
}
