/*
 * Holds a named output type and its patterns, which are read in from one '-' separated string and
 * can be given back in that form.
 */
package ellavex;

import java.util.Vector;

public class OutputTypes {
			
	private ellavexOut m;
	
	/**
	 * ellavexOut.SplitAtChar splits p at '-' into the pattern list.
	 */
	public OutputTypes(String n, String p) { 
		m = ellavexOut.getInstance();
		name = n;
		patterns = m.SplitAtChar('-', p);  
	}
	
	/**
	 * Appends the patterns one by one into this object's own vector, so the copy does not share
	 * the source's list.
	 */
	public OutputTypes(OutputTypes o) {
		try {
			
			m = ellavexOut.getInstance();
			
			name = o.getName();
			Vector<String> temp = o.getPatterns();
			
			for (int i = 0; i < temp.size(); i++) { addPattern(temp.get(i)); }
		}catch(Exception e)							{
			m.errorOut(e, "OptionsClass", "OptionsClass");
		}
	}
	
	public void setName(String n) { name = n; }
	public String getName() { return name; }
	
	public void addPattern(String p) { patterns.add(p); }
	/**
	 * Rejoins the patterns with '-', the form the constructor reads. With no patterns it returns
	 * an empty string.
	 */
	public String getPattern () { 
		String temp = "";
		if(patterns.size() == 0) {	return temp; }
		for (int i = 0; i < patterns.size()-1; i++) { temp += patterns.get(i) + '-'; } 
		temp += patterns.get(patterns.size()-1);
		return temp;
	}
	public Vector<String> getPatterns () {  return patterns; }
	
	private String name;
	private Vector<String> patterns = new Vector<String>();
}
