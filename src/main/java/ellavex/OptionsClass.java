/*
 * Holds the option controls of a form, grouped into vectors by kind: check boxes, combo boxes,
 * lists, text fields, string text fields, editable file-name combo boxes and file labels. For each
 * control except the file labels, it also keeps a list of output-type names in integer-keyed maps.
 * The add methods append a control to its vector and record its types under that same index. The
 * getOutputType overloads find a control by its component name and read the types back, either as
 * a vector or joined with '-'. The copy constructor rebuilds every control from another instance
 * through these same methods.
 */
package ellavex;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

public class OptionsClass implements Serializable {
			
	/**
	 * Shared helper from ellavexOut.getInstance(), used here to split '-' separated strings and to
	 * report caught exceptions.
	 */
	private ellavexOut m;
	
	public OptionsClass() {	m = ellavexOut.getInstance();  }

	/**
	 * Builds new components rather than sharing the source's, copying names, selection, text and
	 * items. Each control's output types are carried over by turning them into the '-' joined
	 * string form and passing that to the add methods. Any exception stops the copy where it is
	 * and is only reported, which leaves a partly filled instance.
	 */
	public OptionsClass(OptionsClass o) {
		try {
			m = ellavexOut.getInstance();
			
			for(int i = 0; i < o.getCheckBoxes().size(); i++)		{
				// The name is also passed as the label text, so the copied check box shows its
				// name rather than the source's label.
				JCheckBox temp = new JCheckBox(o.getCheckBoxes().get(i).getName());
				temp.setName(o.getCheckBoxes().get(i).getName());
				temp.setSelected(o.getCheckBoxes().get(i).isSelected());
				addCheckBox(temp, o.getOutputType(o.getCheckBoxes().get(i), true));
			}
			
			for (int i = 0; i < o.getFileLabels().size(); i++) {
				JLabel temp = new JLabel(o.getFileLabels().get(i).getName());
				temp.setName(o.getFileLabels().get(i).getName());
				temp.setText(o.getFileLabels().get(i).getText());
				temp.setIcon(o.getFileLabels().get(i).getIcon());
				addFileLabel(temp);
			}
				
			for(int i = 0; i < o.getComboBoxes().size(); i++)		{
				Vector<String> allOptions = new Vector<String>();
				for (int j = 0; j < o.getComboBoxes().get(i).getItemCount(); j++) {
					// Items are cast to String, so a non-String item throws ClassCastException,
					// and the catch below ends the copy.
					String thisOption = (String)o.getComboBoxes().get(i).getItemAt(j);
					allOptions.add(thisOption);
				}
				JComboBox temp = new JComboBox(allOptions);
				temp.setName(o.getComboBoxes().get(i).getName());
				temp.setSelectedItem(o.getComboBoxes().get(i).getSelectedItem());
				addComboBox(temp, o.getOutputType(o.getComboBoxes().get(i), true));
			}
		
			for(int i = 0; i < o.getLists().size(); i++)		{
				Vector<String> allOptions = new Vector<String>();
				for (int j = 0; j < o.getLists().get(i).getModel().getSize(); j++) {
					String thisOption = (String)o.getLists().get(i).getModel().getElementAt(j);
					allOptions.add(thisOption);
				}
				JList temp = new JList(allOptions);
				temp.setName(o.getLists().get(i).getName());
				// Selection is copied by index, which lines up because the items were copied in
				// the same order.
				temp.setSelectedIndices(o.getLists().get(i).getSelectedIndices());
				addList(temp, o.getOutputType(o.getLists().get(i), true));
			}
			
			for(int i = 0; i < o.getTextBoxes().size(); i++) {
				JTextField temp = new JTextField(o.getTextBoxes().get(i).getName());
				temp.setName(o.getTextBoxes().get(i).getName());
				temp.setText(o.getTextBoxes().get(i).getText());
				addTextBox(temp, o.getOutputType(o.getTextBoxes().get(i), true));
			}

			for(int i = 0; i < o.getTextStringBoxes().size(); i++) {
				JTextField temp = new JTextField(o.getTextStringBoxes().get(i).getName());
				temp.setName(o.getTextStringBoxes().get(i).getName());
				temp.setText(o.getTextStringBoxes().get(i).getText());
				addTextStringBox(temp, o.getOutputType(o.getTextStringBoxes().get(i), true));
			}
			
			for(int i = 0; i < o.getFileNameTextBoxes().size(); i++)		{
				Vector<String> allOptions = new Vector<String>();
				for (int j = 0; j < o.getFileNameTextBoxes().get(i).getItemCount(); j++) {
					String thisOption = (String)o.getFileNameTextBoxes().get(i).getItemAt(j);
					allOptions.add(thisOption);
				}
				JComboBox temp = new JComboBox(allOptions);
				temp.setName(o.getFileNameTextBoxes().get(i).getName());
				temp.setSelectedItem(o.getFileNameTextBoxes().get(i).getSelectedItem());
				temp.setPreferredSize(o.getFileNameTextBoxes().get(i).getPreferredSize());
				// File-name boxes are always made editable in the copy, whatever the source's
				// setting.
				temp.setEditable(true);	
				
				addFileNameBox(temp, o.getOutputType(o.getFileNameTextBoxes().get(i), true));
			}
			
			// Output types are rebuilt from their name and their '-' joined pattern string, which
			// the OutputTypes constructor splits again.
			for(int i = 0; i < o.getOutputTypes().size(); i++) {
				OutputTypes temp = new OutputTypes(o.getOutputTypes().get(i).getName(), o.getOutputTypes().get(i).getPattern());
				outputTypes.add(temp);
			}
		}catch(Exception e)							{
			m.errorOut(e, "OptionsClass", "OptionsClass");
		}
	}
	
	/**
	 * The key is the vector's size before adding, so it equals the index the control gets. For
	 * example, with two boxes already stored, the new box and its types both sit at 2. The value
	 * "none" stores an empty vector, and any other value is split at '-'.
	 */
	public void addCheckBox(JCheckBox c, String out) { 
		Integer spot = checkBoxes.size();
		Vector<String> thisOutputs = new Vector<String>();
		if (!out.equals("none")) {	thisOutputs = m.SplitAtChar('-', out);  }
		
		checkBoxesOutputTypeMap.put(spot, thisOutputs);
		checkBoxes.add(c); 
	}
	
	public void addComboBox(JComboBox c, String out) { 
		Integer spot = comboBoxes.size();
		Vector<String> thisOutputs = new Vector<String>();
		if (!out.equals("none")) {	thisOutputs = m.SplitAtChar('-', out);  }
		
		comboBoxesOutputTypeMap.put(spot, thisOutputs);
		comboBoxes.add(c);  
	}
		
	public void addList(JList c, String out) { 
		Integer spot = Lists.size();
		Vector<String> thisOutputs = new Vector<String>();
		if (!out.equals("none")) {	thisOutputs = m.SplitAtChar('-', out);  }
		
		listsOutputTypeMap.put(spot, thisOutputs);
		Lists.add(c); 
		
	}
	
	public void addTextBox(JTextField c, String out) { 
		Integer spot = textBoxes.size();
		Vector<String> thisOutputs = new Vector<String>();
		if (!out.equals("none")) {	thisOutputs = m.SplitAtChar('-', out);  }
		
		textBoxesOutputTypeMap.put(spot, thisOutputs);
		textBoxes.add(c); 
	}
	
	/**
	 * String text fields share textBoxesOutputTypeMap with plain text fields, so their keys are
	 * offset by 100. The third string field, at index 2, gets key 102.
	 */
	public void addTextStringBox(JTextField c, String out) { 
		Integer spot = (textStringBoxes.size()+100);
		Vector<String> thisOutputs = new Vector<String>();
		if (!out.equals("none")) {	thisOutputs = m.SplitAtChar('-', out);  }
		
		textBoxesOutputTypeMap.put(spot, thisOutputs);
		textStringBoxes.add(c); 
	}
	
	/**
	 * File-name boxes share comboBoxesOutputTypeMap with plain combo boxes, so their keys start at
	 * 200. The first one gets key 200.
	 */
	public void addFileNameBox(JComboBox c, String out) { 
		Integer spot = (fileTextBoxes.size()+200);
		Vector<String> thisOutputs = new Vector<String>();
		if (!out.equals("none")) {	thisOutputs = m.SplitAtChar('-', out);  }
		
		comboBoxesOutputTypeMap.put(spot, thisOutputs);
		fileTextBoxes.add(c); 
	}	
	
	/**
	 * File labels carry no output types, so unlike the other controls they get no map entry.
	 */
	public void addOutputType(OutputTypes o) { outputTypes.add(o); }
	public void addFileLabel(JLabel o) { fileLabels.add(o); }
	
	/**
	 * These return the live vectors, so adding or removing through them leaves the output-type
	 * maps out of step with the indices. Controls should be added only through the add methods.
	 */
	public Vector<JCheckBox> getCheckBoxes() { return checkBoxes; }
	public Vector<JLabel> getFileLabels() { return fileLabels; }
	public Vector<JComboBox> getComboBoxes() { return comboBoxes; }
	public Vector<JList> getLists() { return Lists; }
	public Vector<JTextField> getTextBoxes() { return textBoxes; }
	public Vector<JTextField> getTextStringBoxes() { return textStringBoxes; }
	public Vector<JComboBox> getFileNameTextBoxes() { return fileTextBoxes; }
	public Vector<OutputTypes> getOutputTypes() { return outputTypes; }
		
	/**
	 * Finds the first stored check box whose name equals thisBox's name, then reads its types by
	 * that index. With no match the index stays -1, which has no key, so the result is null. A
	 * stored box with a null name throws, which is reported and gives an empty vector.
	 */
	public Vector<String> getOutputType(JCheckBox thisBox)	{
		Vector<String> type = new Vector<String>();
		try {
			Integer index = -1;
			
			for (int i = 0; i < checkBoxes.size(); i++) {
				if (checkBoxes.get(i).getName().equals(thisBox.getName())) {  index=i; break; }
			}
			
			type = checkBoxesOutputTypeMap.get(index);
			return type;
		}
		catch(Exception e) {
			m.errorOut(e, "optionsClass", "getOutputTypeCheck");
		}
		return type;
	}
	
	/**
	 * Plain combo boxes are searched first, then file-name boxes at key i+200. A name found in
	 * both vectors resolves to the plain combo box.
	 */
	public Vector<String> getOutputType(JComboBox thisBox)	{
		Vector<String> type = new Vector<String>();
		try {
			Integer index = -1;
			
			for (int i = 0; i < comboBoxes.size(); i++) {
				if (comboBoxes.get(i).getName().equals(thisBox.getName())) {  index=i;  break; }
			}
			if (index == -1) {
				for (int i = 0; i < fileTextBoxes.size(); i++) {
					if (fileTextBoxes.get(i).getName().equals(thisBox.getName())) {  index=(i+200);  break; }
				}
			}
						
			type = comboBoxesOutputTypeMap.get(index);
			return type;
		}
		catch(Exception e) {
			m.errorOut(e, "optionsClass", "getOutputTypeCombo");
		}
		return type;
	}
	
	public Vector<String> getOutputType(JList thisBox)	{
		Vector<String> type = new Vector<String>();
		try {
			Integer index = -1;
			
			for (int i = 0; i < Lists.size(); i++) {
				if (Lists.get(i).getName().equals(thisBox.getName())) {  index=i;  break; }
			}
			
			type = listsOutputTypeMap.get(index);
			return type;
		}
		catch(Exception e) {
			m.errorOut(e, "optionsClass", "getOutputTypeList");
		}
		return type;
	}
	
	/**
	 * Plain text fields are searched first, then string text fields at key i+100. A name found in
	 * both resolves to the plain text field.
	 */
	public Vector<String> getOutputType(JTextField thisBox)	{
		Vector<String> type = new Vector<String>();
		try {
			Integer index = -1;
			
			for (int i = 0; i < textBoxes.size(); i++) {
				if (textBoxes.get(i).getName().equals(thisBox.getName())) {  index=i;  break; }
			}
			
			if (index == -1) {
				for (int i = 0; i < textStringBoxes.size(); i++) {
					if (textStringBoxes.get(i).getName().equals(thisBox.getName())) {  index=(i+100); break; }
				}
			}
			
			type = textBoxesOutputTypeMap.get(index);
			return type;
		}
		catch(Exception e) {
			m.errorOut(e, "optionsClass", "getOutputTypeText");
		}
		return type;
	}
	
	/**
	 * Returns the live patterns vector of the first OutputTypes whose name equals type, or a new
	 * empty vector when none matches.
	 */
	public Vector<String> getOutputTypePatterns(String type)	{
		Vector<String> patterns = new Vector<String>();
		try {
			for (int i = 0; i < outputTypes.size(); i++) {
				if (outputTypes.get(i).getName().equals(type)) { patterns = outputTypes.get(i).getPatterns(); break; }
			}
			
			return patterns;
		}
		catch(Exception e) {
			m.errorOut(e, "optionsClass", "getOutputTypeCombo");
		}
		return patterns;
	}
	
	/**
	 * Joins the types with '-' between them; for example, [a, b, c] gives "a-b-c". An empty vector
	 * gives "", while a box that is not found (null from the lookup) gives "none", the same marker
	 * the add methods read as having no types. On an exception, whatever was joined so far is
	 * returned.
	 */
	public String getOutputType(JCheckBox box, Boolean b) {
		String temp = "";	
		try {
			Vector<String> types = getOutputType(box);
			if (types != null) {
				for (int i = 0; i < types.size()-1; i++) {	 temp += types.get(i) + "-"; }
				if (types.size() != 0) { temp += types.get(types.size()-1); } 
				return temp;
			}
		}
		catch(Exception e) {
			m.errorOut(e, "optionsClass", "getOutputTypeCheckString");
			return temp;
		}
		temp = "none";
		return temp;
	}
	
	/**
	 * Same joining as the check box form, over the combo box lookup, which also covers file-name
	 * boxes.
	 */
	public String getOutputType(JComboBox box, Boolean b) {
		String temp = "";	
		try {
			Vector<String> types = getOutputType(box);
			if (types != null) {
				for (int i = 0; i < types.size()-1; i++) {	 temp += types.get(i) + "-"; }
				if (types.size() != 0) { temp += types.get(types.size()-1); } 
				return temp;
			}
		}
		catch(Exception e) {
			m.errorOut(e, "optionsClass", "getOutputTypeComboString");
			return temp;
		}
		temp = "none";
		return temp;
	}
	
	/**
	 * Same joining as the check box form, over the list lookup.
	 */
	public String getOutputType(JList box, Boolean b) {
		String temp = "";	
		try {
			Vector<String> types = getOutputType(box);
			if (types != null) {
				for (int i = 0; i < types.size()-1; i++) {	 temp += types.get(i) + "-"; }
				if (types.size() != 0) { temp += types.get(types.size()-1); } 
				return temp;
			}
		}
		catch(Exception e) {
			m.errorOut(e, "optionsClass", "getOutputTypeListString");
			return temp;
		}
		temp = "none";
		return temp;
	}
	
	/**
	 * Same joining as the check box form, over the text field lookup, which also covers string
	 * text fields.
	 */
	public String getOutputType(JTextField box, Boolean b) {
		String temp = "";	
		try {
			Vector<String> types = getOutputType(box);
			if (types != null) {
				for (int i = 0; i < types.size()-1; i++) {	 temp += types.get(i) + "-"; }
				if (types.size() != 0) { temp += types.get(types.size()-1); }	
				return temp;
			}
		}
		catch(Exception e) {
			m.errorOut(e, "optionsClass", "getOutputTypeTextString");
			return temp;
		}
		temp = "none";
		return temp;
	}
	
	/**
	 * Each key is a control's index in its vector. textBoxesOutputTypeMap also holds string text
	 * fields at keys 100 and up, and comboBoxesOutputTypeMap holds file-name boxes at 200 and up.
	 */
	private Map<Integer, Vector<String>> checkBoxesOutputTypeMap = new HashMap<Integer, Vector<String>>();
	private Map<Integer, Vector<String>> comboBoxesOutputTypeMap = new HashMap<Integer, Vector<String>>();
	private Map<Integer, Vector<String>> listsOutputTypeMap = new HashMap<Integer, Vector<String>>();
	private Map<Integer, Vector<String>> textBoxesOutputTypeMap = new HashMap<Integer, Vector<String>>();
	
	private Vector<JCheckBox> checkBoxes = new Vector<JCheckBox>();
	private Vector<JComboBox> comboBoxes = new Vector<JComboBox>();
	private Vector<JList> Lists = new Vector<JList>();
	private Vector<JTextField> textBoxes = new Vector<JTextField>();
	private Vector<JTextField> textStringBoxes = new Vector<JTextField>();
	private Vector<JComboBox> fileTextBoxes = new Vector<JComboBox>();
	private Vector<JLabel> fileLabels = new Vector<JLabel>();
	
	private Vector<OutputTypes> outputTypes = new Vector<OutputTypes>();
}
