/*
 * Holds the state the GUI classes share: panels, tree, menus, the output frame, the runner,
 * preferences, and the maps that tie tree nodes and pipeline buttons to commands. Every field but
 * m is static, so getInstance mainly ensures the constructor runs once. That run resets the run
 * state, hides the output frame and loads preferences. The class also resolves file names chosen
 * in combo boxes to full paths, and tests whether one output name could be a later form of
 * another.
 */
package ellavex;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class processStructureHolder {

    public static processStructureHolder getInstance() {
        if (uniqueInstance == null)
            uniqueInstance = new processStructureHolder();
        return uniqueInstance;
    }

    public void showEllavexOutput(boolean show) { mFrame.setVisible(show); }

    /**
     * The value -1 means no current command; setting it also clears the runner log file name and
     * the current files map.
     */
    public void setIndexOfCurrentCommand(int i) {
        indexOfCurrentCommand = i;
        if (i == -1) {
            runnerLogfile = "";
            currentFiles.clear();
        }
    }
    public int getIndexOfCurrentCommand() {
        return indexOfCurrentCommand;
    }
    /**
     * Maps a displayed file name to its full path; getFileName falls back to the displayed name
     * when there is no entry.
     */
    public static Map<String, String> filenames = new HashMap<String, String>();
    public static String pipelineFilename, runnerLogfile;
    
    public static JPanel optionPanel;
    public static JPanel pipelineGridPanel;
    public static JScrollPane mainPanel;
    public static JTree tree;
    public static JMenu FileMenu;
    public static JMenuItem Exit;
    public static ellavexOutputForm mFrame = new ellavexOutputForm();
    public static JTextArea outputNames;
    public static ellavexRunner runner;
    public static Properties myPrefs;    
    public ellavexOut m;
    
    public static boolean running; 
    public static String logDir;
    public static int index;

    
    public static Map<String, String> currentFiles = new HashMap<String, String>();
    public static Map<DefaultMutableTreeNode, commandClass> commands = new HashMap<DefaultMutableTreeNode, commandClass>();    //maps tree nodes to commands
    public static Map<JButton, commandClass> pipelineButtons = new HashMap<JButton, commandClass>();    //maps buttons to commands
    public static Vector<JButton> pipeline = new Vector<JButton>(); //stores each command button of the pipeline
    public static Vector<DefaultMutableTreeNode> UserPipelineNode = new Vector<DefaultMutableTreeNode>();
    public static Map<String, commandClass> commandDefaults = new HashMap<String, commandClass>();
    
    
    
    /**
     * Returns the full path stored in filenames for the selected item, or else the item's text. If
     * anything throws, for example when nothing is selected, the error is reported and the name
     * read so far is returned, possibly empty.
     */
    public String getFileName(JComboBox fileBox) {
        String filename = "";
        try {
            filename = fileBox.getSelectedItem().toString();
            if (filename == null) { filename = "";  }

            String completePathFileName = filenames.get(filename);

            if (completePathFileName != null) {
                return completePathFileName;
            }else { return filename; }
        }catch(Exception e) {
            m.errorOut(e, "ellavexRunner", "getFileName");
            return filename;
        }
    }

    //checks to see if newVersion could be an updated version of old
    //a part of old in brackets matches any part of newVersion that is not in brackets
    
    public Boolean isPotentialMatch(String old, String newVersion) {
        Boolean match = false;
        
        try {
             if (old.equals(newVersion))  { return true; }
            
            Vector<String> oldParts = m.SplitAtChar('.', old);            
            Vector<String> newParts = m.SplitAtChar('.', newVersion);
            Vector<String> fixedNewParts = new Vector<String>();

            // With equal part counts the new parts are used unchanged. Otherwise each "0" part is
            // joined to a following part that m.isNumeric accepts. For example, new parts a, 0, 1,
            // fasta against three old parts become a, 01, fasta.
            if (oldParts.size() == newParts.size()) { fixedNewParts = newParts;  }
            else {
                //joins a "0" part with the numeric part that follows it
                for(int i=0;i<newParts.size();i++){
                    if (newParts.get(i).equals("0")) {
                        if(((i+1) < newParts.size()) && (m.isNumeric(newParts.get(i+1)))){
                            String combo = newParts.get(i)+newParts.get(i+1);
                            fixedNewParts.add(combo);
                            i++;
                        }
                    }else {
                        fixedNewParts.add(newParts.get(i));
                    }
                }
            }


            // Parts are compared position by position. An old part starting with "[" accepts any
            // new part that does not start with "[", and also an equal bracketed part; any other
            // pair must be equal. A failed pair ends the loop by pushing i past the end, so match
            // is set only when every part counted. For example, old parts a, [fasta] against new
            // parts a, fasta give two matches out of two.
            if (oldParts.size() == fixedNewParts.size()) {
                int numMatchingPieces = 0;
                for (int i = 0; i < oldParts.size(); i++) {
                    if (oldParts.get(i).startsWith("[")) { //old is the outputname filetype, which means parameter the user entered is not ready
                        if (fixedNewParts.get(i).startsWith("[")) {
                            if (!oldParts.get(i).equals(fixedNewParts.get(i))) {
                                i=i+oldParts.size();
                            }else {
                                numMatchingPieces++;
                            }
                        }else {
                            numMatchingPieces++;
                        }
                    }else {
                        if (!oldParts.get(i).equals(fixedNewParts.get(i))) {
                            i=i+oldParts.size();
                        }else{
                            numMatchingPieces++;
                        }
                    }
                }
                if (numMatchingPieces == oldParts.size()) { match = true; }
            }
        }catch(Exception e) {
            // A null old name makes equals throw, so the error is reported and the result stays
            // false.
            m.errorOut(e, "ellavexRunner", "isPotentialMatch");
        }
        return match;
    }


    private static int indexOfCurrentCommand;
    private static processStructureHolder uniqueInstance;

    private processStructureHolder() {
        pipelineFilename = "";
        runnerLogfile = "";
        logDir = ""; running = false;
        runner = null;
        mFrame.setVisible(false);
        m = ellavexOut.getInstance();
        indexOfCurrentCommand = -1;
        //the stored preferences, empty when there are none
        myPrefs = new Properties();
        try {
            // Preferences are read from pref/userPreferences.txt under the GUI path. A missing or
            // unreadable file is ignored, which leaves myPrefs empty.
            FileInputStream in = new FileInputStream(m.getEllavexGuiPath() + m.getSlash() + "pref" + m.getSlash() + "userPreferences.txt");
            myPrefs.load(in);
            in.close();
        } catch (Exception e) { }
        // getProperty returns null when there was no ellavex.location entry.
        m.setEllavexExePath(myPrefs.getProperty("ellavex.location"));

    }
}
