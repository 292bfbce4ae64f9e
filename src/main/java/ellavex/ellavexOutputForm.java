package ellavex;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The output window: what ellavex prints while the pipeline runs.
 */
public class ellavexOutputForm extends JFrame {

    private JTextArea outputText = new JTextArea();

    public ellavexOutputForm() {
        setTitle("Ellavex Output");
        // The output text is read-only.
        outputText.setEditable(false);
        getContentPane().add(new JScrollPane(outputText));
        setSize(700, 500);
    }

    /**
     * Text is only appended and never cleared, so each run's lines follow the earlier ones.
     */
    public void append(String text) { outputText.append(text); }
}
