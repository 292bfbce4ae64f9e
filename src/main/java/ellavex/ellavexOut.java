package ellavex;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * Single shared instance that every class holds as m: output, errors, paths and small string helpers.
 */
public class ellavexOut {

    /**
     * Created on the first call; every later call returns the same object.
     */
    public static ellavexOut getInstance() {
        if (uniqueInstance == null)
            uniqueInstance = new ellavexOut();
        return uniqueInstance;
    }

    //appends the text to the output window
    public void mOut(String text) { processStructureHolder.mFrame.append(text); }

    public void errorOut(Exception e, String className, String function) {
        errorOut(e.toString(), e, className, function);
    }

    public void errorOut(String why, Exception e, String className, String function) {
        // Every error goes to both the error stream and the output window; the tests look for the
        // "[ERROR]: " prefix.
        String line = "[ERROR]: " + why + " in " + className + " " + function + "\n";
        System.err.print(line);
        mOut(line);
    }

    public void mOutShowDialog(String message, String title) {
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
    }

    public String getSlash() { return File.separator; }
    /**
     * The string has 17 digits, from year down to millisecond, so strings of the same length sort
     * in time order.
     */
    public String getTimeString() { return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()); }

    public String getEllavexExePath() { return ellavexExePath; }
    public void setEllavexExePath(String p) { ellavexExePath = p; }

    //the folder the program is started from
    public String getEllavexGuiPath() { return System.getProperty("user.dir"); }

    //file name without its folder, null for null
    public String getSimpleName(String path) {
        if (path == null) { return null; }
        return new File(path).getName();
    }

    //folder part without a trailing separator, "" when there is none
    public String hasPath(String name) {
        // For example, "/data/a.fasta" gives "/data", and "a.fasta" gives "".
        String path = new File(name).getParent();
        if (path == null) { return ""; }
        return path;
    }

    //from the last . on, the dot included
    public String getExtension(String name) {
        // For example, "a.unique.fasta" gives ".fasta". A dot only in a folder part counts too:
        // "d.x/f" gives ".x/f".
        int pos = name.lastIndexOf(".");
        if (pos == -1) { return ""; }
        return name.substring(pos);
    }

    //the pieces between the separators, none for ""
    public Vector<String> SplitAtChar(char c, String s) {
        // The limit -1 keeps empty pieces: "a--b" gives a, "", b and "a-" gives a, "". The quoting
        // makes "|" and "." literal.
        if (s.equals("")) { return new Vector<String>(); }
        return new Vector<String>(Arrays.asList(s.split(Pattern.quote(String.valueOf(c)), -1)));
    }

    /**
     * This accepts "4", "-0.5" and ".5", and rejects "4.", "", "1e3" and null.
     */
    public boolean isNumeric(String s) { return (s != null) && s.matches("-?[0-9]*\\.?[0-9]+"); }

    private String ellavexExePath = "";
    private static ellavexOut uniqueInstance;
}
