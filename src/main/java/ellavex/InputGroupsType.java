package ellavex;

import java.util.Vector;

/**
 * One group of file types, such as a choose-only-one group: the names of its members.
 */
public class InputGroupsType {

	private Vector<String> members = new Vector<String>();

	/**
	 * Returned live; commandClass adds each member type's name to it.
	 */
	public Vector<String> getMembers() { return members; }
}
