/*
 * Builds one command from key=value lines. Description, help and citation are stored as given.
 * Every other key is split at '|' into fields that make a Swing widget, which is registered in an
 * OptionsClass together with the last field as its output spec. A file line also makes an
 * InputFileType whose only-one, at-least-one and linked lists hold InputGroupsType objects shared
 * through the groups map. Pipeline entries are made with the copy constructor from the defaults
 * read here.
 */
package ellavex;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;

/**
 * One ellavex command: its texts, its option widgets and its input file types.
 */
public class commandClass {

	public ellavexOut m;

	public commandClass(String n) {
		m = ellavexOut.getInstance();
		name = n;
	}

	//the copy gets its own widgets, the file types stay shared
	public commandClass(commandClass c) {
		m = ellavexOut.getInstance();
		name = c.getName();
		description = c.getDescription();
		help = c.getHelp();
		citation = c.getCitation();
		options = new OptionsClass(c.getOptions());
		inputFiles = c.getInputFiles();
	}

	//reads one key=value line of commands.txt
	public void read(String key, String value) {
		try {
			if (key.equals("description")) { description = value; return; }
			if (key.equals("help")) { help = value; return; }
			if (key.equals("citation")) { citation = value; return; }
			//the option lines: fields split at |, the output types last
			Vector<String> f = m.SplitAtChar('|', value);
			// Any key other than the three texts is split first; a key that matches none of the
			// branches below is then ignored.
			String out = f.get(f.size()-1);
			if (key.equals("output")) { options.addOutputType(new OutputTypes(f.get(0), f.get(1))); }
			else if (key.equals("file")) {
				// The box starts with one empty item as its selection and is editable, so a name
				// can be typed as well as browsed.
				JComboBox box = new JComboBox(new String[] {""});
				box.setName(f.get(0));
				box.setEditable(true);
				box.setPreferredSize(new Dimension(200,25));
				options.addFileNameBox(box, out);
				// The fields are the name, the required flag, then the only-one, at-least-one and
				// linked group names; only the exact text T makes the type required.
				InputFileType type = new InputFileType(f.get(0), f.get(1).equals("T"));
				addGroups(type.getChooseOnlyOneGroups(), "only", f.get(2), f.get(0));
				addGroups(type.getChooseAtLeastOneGroups(), "least", f.get(3), f.get(0));
				addGroups(type.getLinked(), "linked", f.get(4), f.get(0));
				inputFiles.add(type);
			}else if (key.equals("number") || key.equals("string")) {
				JTextField box = new JTextField(f.get(1));
				box.setName(f.get(0));
				if (key.equals("number")) { options.addTextBox(box, out); }
				else { options.addTextStringBox(box, out); }
			}else if (key.equals("boolean")) {
				JCheckBox box = new JCheckBox(f.get(0));
				box.setName(f.get(0));
				box.setSelected(f.get(1).equals("T"));
				options.addCheckBox(box, out);
			}else if (key.equals("multiple")) {
				// Field 1 holds the dash-separated items, field 2 the default item or items, and
				// field 3 is T when several may be chosen.
				Vector<String> all = m.SplitAtChar('-', f.get(1));
				//a list when several may be chosen, else a combo box
				if (f.get(3).equals("T")) {
					JList list = new JList(all);
					list.setName(f.get(0));
					Vector<String> chosen = m.SplitAtChar('-', f.get(2));
					int[] selected = new int[chosen.size()];
					// Each default is mapped to its position in the item list, e.g. items a-b-c
					// with defaults a-c give indices 0 and 2.
					for (int i = 0; i < chosen.size(); i++) { selected[i] = all.indexOf(chosen.get(i)); }
					list.setSelectedIndices(selected);
					options.addList(list, out);
				}else {
					JComboBox box = new JComboBox(all);
					box.setName(f.get(0));
					box.setSelectedItem(f.get(2));
					options.addComboBox(box, out);
				}
			}
		}catch(Exception e) {
			m.errorOut(e, "commandClass", "read");
		}
	}

	//a group named on several file lines is one InputGroupsType holding all of them
	private void addGroups(Vector<InputGroupsType> to, String kind, String names, String type) {
		if (names.equals("none")) { return; }
		Vector<String> groupNames = m.SplitAtChar('-', names);
		for (int i = 0; i < groupNames.size(); i++) {
			// Keys join the kind and the group name, so only1 and least1 stay apart. A later file
			// line naming group 1 of the same kind adds its type to this same object, so every
			// member's list sees all the members.
			InputGroupsType group = groups.get(kind + groupNames.get(i));
			if (group == null) {
				group = new InputGroupsType();
				groups.put(kind + groupNames.get(i), group);
			}
			group.getMembers().add(type);
			to.add(group);
		}
	}

	public String getName() { return name; }
	public String getDescription() { return description; }
	public String getHelp() { return help; }
	public String getCitation() { return citation; }
	public OptionsClass getOptions() { return options; }
	public Vector<InputFileType> getInputFiles() { return inputFiles; }

	private String name, description = "", help = "", citation = "";
	private OptionsClass options = new OptionsClass();
	private Vector<InputFileType> inputFiles = new Vector<InputFileType>();
	private Map<String, InputGroupsType> groups = new HashMap<String, InputGroupsType>();
}
