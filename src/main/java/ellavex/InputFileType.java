package ellavex;

import java.util.Vector;

/**
 * One input file type of a command: is it required, and the groups it belongs to.
 */
public class InputFileType {

	/**
	 * r is true for a type the command requires.
	 */
	public InputFileType(String n, boolean r) {
		name = n;
		required = r;
	}

	public String getName() { return name; }
	public boolean getRequired() { return required; }
	/**
	 * These getters return the live vectors; commandClass.addGroups fills them while reading the
	 * file lines.
	 */
	public Vector<InputGroupsType> getChooseOnlyOneGroups() { return chooseOnlyOneGroups; }
	public Vector<InputGroupsType> getChooseAtLeastOneGroups() { return chooseAtLeastOneGroups; }
	public Vector<InputGroupsType> getLinked() { return linked; }

	private String name;
	private boolean required;
	/**
	 * A type may sit in several groups of each kind, and each group object is shared with the
	 * other types named in it.
	 */
	private Vector<InputGroupsType> chooseOnlyOneGroups = new Vector<InputGroupsType>();
	private Vector<InputGroupsType> chooseAtLeastOneGroups = new Vector<InputGroupsType>();
	private Vector<InputGroupsType> linked = new Vector<InputGroupsType>();
}
