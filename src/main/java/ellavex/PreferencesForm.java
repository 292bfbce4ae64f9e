/*
 * Builds a three-tab preferences window (Processors, Locations, References) from the values held
 * in holder.myPrefs, and writes edited values back to it and to a preferences file. The
 * constructor gets the shared holder, lets initComponents create the empty GridBagLayout panels
 * and buttons, then fills each panel with rows of label, editable combo box and Browse button,
 * each button wired to its own box. The combo boxes are collected in fixed order into References
 * and Locations, and SaveButtonActionPerformed reads them back by index, so row order and save
 * order must stay in step. While building, each displayed short name is recorded in
 * holder.filenames against the full stored value.
 */
package ellavex;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class PreferencesForm extends javax.swing.JFrame {

	/**
	 * Shared holder from processStructureHolder.getInstance(); supplies myPrefs, filenames,
	 * currentFiles and the helpers reached through holder.m.
	 */
	private processStructureHolder holder;
	private Boolean panelsAdded;
	/**
	 * Location boxes in the order input, output, Ellavex; Save reads indices 0 to 2, so inserting
	 * a row elsewhere would write values under the wrong keys.
	 */
	private Vector<JComboBox> Locations = new Vector<JComboBox>();
	/**
	 * Reference boxes in the order align, chimera, classify reference, classify taxonomy, lookup;
	 * Save maps indices 0 to 4 to those property keys.
	 */
	private Vector<JComboBox> References = new Vector<JComboBox>();


	/**
	 * Created in the constructor rather than in initComponents, and read back as text by Save.
	 */
	private javax.swing.JTextField numProcessors;
	private javax.swing.JButton CancelButton;
	private javax.swing.JPanel LocationsPanel;
	private javax.swing.JPanel ProcessorsPanel;
	private javax.swing.JPanel ReferencesPanel;
	private javax.swing.JButton SaveButton;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JScrollPane jScrollPane3;
	private javax.swing.JScrollPane jScrollPane4;
	private javax.swing.JTabbedPane jTabbedPane2;


	/** Creates new form PreferencesForm */
	public PreferencesForm() {
		// holder must be set before any myPrefs lookup below; initComponents must run before the
		// panels are touched, since it is what creates them.
		holder = processStructureHolder.getInstance();
		panelsAdded = false;
		initComponents();

		//build panels

		//add processors panel
		ProcessorsPanel.removeAll();

		GridBagConstraints gbc1 = new GridBagConstraints();
		// The cast holds because initComponents gives each panel a GridBagLayout; any other layout
		// would throw ClassCastException here.
		GridBagLayout gbag1 = (GridBagLayout)ProcessorsPanel.getLayout();
		Dimension procDim = new Dimension(40,25);

		// With weightx 1 on every cell, spare horizontal width is shared evenly among the columns.
		gbc1.weightx = 1;

		//add llabel
		JLabel prolabel = new JLabel("Default Processors: ");
		gbc1.gridx = 0;
		gbc1.gridy = 0;
		// GridBagLayout.setConstraints stores a copy, so the same gbc1 object can be changed and
		// reused for the next component.
		gbag1.setConstraints(prolabel, gbc1);
		ProcessorsPanel.add(prolabel);

		//add file box
		gbc1.gridx = 1;
		gbc1.gridy = 0;

		// The initial text is only a placeholder; the stored "processors" value replaces it, and a
		// missing property (null) just leaves the field empty.
		numProcessors = new JTextField("numProcessors");
		numProcessors.setPreferredSize(procDim);
		numProcessors.setName("numProcessors");
		//what processors setting does this command have
		numProcessors.setText(holder.myPrefs.getProperty("processors"));
		gbag1.setConstraints(numProcessors, gbc1);
		ProcessorsPanel.add(numProcessors);

		ProcessorsPanel.repaint();


		//add referencePanel
		ReferencesPanel.removeAll();

		// References use their own constraints and layout objects; each row puts the label in
		// column 0, the box in column 1 and the button in column 2, with gridy giving the row.
		GridBagConstraints gbc = new GridBagConstraints();
		GridBagLayout gbag = (GridBagLayout)ReferencesPanel.getLayout();

		gbc.weightx = 1;
		Dimension fileDim = new Dimension(200,25);

		//add align llabel
		JLabel label = new JLabel("Align Reference: ");
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbag.setConstraints(label, gbc);
		ReferencesPanel.add(label);

		//add file box
		gbc.gridx = 1;
		gbc.gridy = 0;

		Vector<String> files = new Vector<String>();
		// The box shows the result of holder.m.getSimpleName on the stored value, not the stored
		// value itself.
		String simpleName = holder.m.getSimpleName(holder.myPrefs.getProperty("align.seqs.reference"));
		// Without a name the list still gets one empty entry, so files.get(0) below always exists.
		if(simpleName != null){
			files.add(simpleName);
		}else{
			files.add("");
		}

		// Records the full stored value under the name shown in the box, so the same pair is added
		// on every opening of the form.
		holder.filenames.put(simpleName, holder.myPrefs.getProperty("align.seqs.reference"));

		// Editable so a value can be typed directly as well as picked through Browse.
		JComboBox box = new JComboBox(files);
		box.setName("Align_Reference");
		box.setSelectedItem(files.get(0));
		box.setPreferredSize(fileDim);
		box.setEditable(true);
		gbag.setConstraints(box, gbc);
		ReferencesPanel.add(box);
		// This is index 0 of References, which Save writes to "align.seqs.reference".
		References.add(box);

		//add browse button
		JButton browsebutton = new JButton("Select_Align_Reference");
		browsebutton.setText("Browse");
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbag.setConstraints(browsebutton, gbc);
		ReferencesPanel.add(browsebutton);

		//add buitoon listener
		browseButtonListener bblistener = new browseButtonListener();
		// Tying the listener to this box is what makes each Browse button affect only its own row.
		bblistener.filename = box;
		browsebutton.addActionListener(bblistener);

		//add chimera llabel
		JLabel label2 = new JLabel("Chimera Reference: ");
		gbc.gridx = 0;
		// Second reference row: chimera, saved from References index 1.
		gbc.gridy = 1;
		gbag.setConstraints(label2, gbc);
		ReferencesPanel.add(label2);

		//add file box
		gbc.gridx = 1;
		gbc.gridy = 1;

		// A JComboBox keeps the vector it is built from as its list, so each box gets a new one.
		files = new Vector<String>();
		simpleName = holder.m.getSimpleName(holder.myPrefs.getProperty("chimera.reference"));
		if(simpleName != null){
			files.add(simpleName);
		}else{
			files.add("");
		}

		holder.filenames.put(simpleName, holder.myPrefs.getProperty("chimera.reference"));

		JComboBox box2 = new JComboBox(files);
		box2.setName("Chimera Reference");
		box2.setSelectedItem(files.get(0));
		box2.setPreferredSize(fileDim);
		box2.setEditable(true);
		gbag.setConstraints(box2, gbc);
		ReferencesPanel.add(box2);
		References.add(box2);

		//add browse button
		JButton browsebutton2 = new JButton("Select Chimera Reference");
		browsebutton2.setText("Browse");
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbag.setConstraints(browsebutton2, gbc);
		ReferencesPanel.add(browsebutton2);

		//add buitoon listener
		browseButtonListener bblistener2 = new browseButtonListener();
		bblistener2.filename = box2;
		browsebutton2.addActionListener(bblistener2);

		//add classify reference llabel
		JLabel label3 = new JLabel("Classify Reference: ");
		gbc.gridx = 0;
		// Third row: classify reference, saved from References index 2.
		gbc.gridy = 2;
		gbag.setConstraints(label3, gbc);
		ReferencesPanel.add(label3);

		//add file box
		gbc.gridx = 1;
		gbc.gridy = 2;

		files = new Vector<String>();
		simpleName = holder.m.getSimpleName(holder.myPrefs.getProperty("classify.seqs.reference"));
		if(simpleName != null){
			files.add(simpleName);
		}else{
			files.add("");
		}

		holder.filenames.put(simpleName, holder.myPrefs.getProperty("classify.seqs.reference"));

		JComboBox box3 = new JComboBox(files);
		box3.setName("Classify Reference");
		box3.setSelectedItem(files.get(0));
		box3.setPreferredSize(fileDim);
		box3.setEditable(true);
		gbag.setConstraints(box3, gbc);
		ReferencesPanel.add(box3);
		References.add(box3);

		//add browse button
		JButton browsebutton3 = new JButton("Select Classify Reference");
		browsebutton3.setText("Browse");
		gbc.gridx = 2;
		gbc.gridy = 2;
		gbag.setConstraints(browsebutton3, gbc);
		ReferencesPanel.add(browsebutton3);

		//add buitoon listener
		browseButtonListener bblistener3 = new browseButtonListener();
		bblistener3.filename = box3;
		browsebutton3.addActionListener(bblistener3);

		//add classify taxonomy llabel
		JLabel label4 = new JLabel("Classify Taxonomy: ");
		gbc.gridx = 0;
		// Fourth row: classify taxonomy, saved from References index 3.
		gbc.gridy = 3;
		gbag.setConstraints(label4, gbc);
		ReferencesPanel.add(label4);

		//add file box
		gbc.gridx = 1;
		gbc.gridy = 3;

		files = new Vector<String>();
		simpleName = holder.m.getSimpleName(holder.myPrefs.getProperty("classify.seqs.taxonomy"));
		if(simpleName != null){
			files.add(simpleName);
		}else{
			files.add("");
		}

		holder.filenames.put(simpleName, holder.myPrefs.getProperty("classify.seqs.taxonomy"));

		JComboBox box4 = new JComboBox(files);
		box4.setName("Classify Taxonomy");
		box4.setSelectedItem(files.get(0));
		box4.setPreferredSize(fileDim);
		box4.setEditable(true);
		gbag.setConstraints(box4, gbc);
		ReferencesPanel.add(box4);
		References.add(box4);

		//add browse button
		JButton browsebutton4 = new JButton("Select Classify Taxonomy");
		browsebutton4.setText("Browse");
		gbc.gridx = 2;
		gbc.gridy = 3;
		gbag.setConstraints(browsebutton4, gbc);
		ReferencesPanel.add(browsebutton4);

		//add buitoon listener
		browseButtonListener bblistener4 = new browseButtonListener();
		bblistener4.filename = box4;
		browsebutton4.addActionListener(bblistener4);

		//add lookup reference llabel
		JLabel label5 = new JLabel("Lookup Reference: ");
		gbc.gridx = 0;
		// Fifth row: lookup reference, saved from References index 4.
		gbc.gridy = 4;
		gbag.setConstraints(label5, gbc);
		ReferencesPanel.add(label5);

		//add file box
		gbc.gridx = 1;
		gbc.gridy = 4;

		files = new Vector<String>();
		simpleName = holder.m.getSimpleName(holder.myPrefs.getProperty("lookup.reference"));
		if(simpleName != null){
			files.add(simpleName);
		}else{
			files.add("");
		}

		holder.filenames.put(simpleName, holder.myPrefs.getProperty("lookup.reference"));

		JComboBox box5 = new JComboBox(files);
		box5.setName("Lookup Reference");
		box5.setSelectedItem(files.get(0));
		box5.setPreferredSize(fileDim);
		box5.setEditable(true);
		gbag.setConstraints(box5, gbc);
		ReferencesPanel.add(box5);
		References.add(box5);

		//add browse button
		JButton browsebutton5 = new JButton("Select Lookup Reference");
		browsebutton5.setText("Browse");
		gbc.gridx = 2;
		gbc.gridy = 4;
		gbag.setConstraints(browsebutton5, gbc);
		ReferencesPanel.add(browsebutton5);

		//add buitoon listener
		browseButtonListener bblistener5 = new browseButtonListener();
		bblistener5.filename = box5;
		browsebutton5.addActionListener(bblistener5);

		// Repaint after removeAll and the additions so the new rows are drawn.
		ReferencesPanel.repaint();

		//add LocationsPanel
		LocationsPanel.removeAll();

		GridBagConstraints gbc2 = new GridBagConstraints();
		GridBagLayout gbag2 = (GridBagLayout)LocationsPanel.getLayout();

		gbc2.weightx = 1;

		//add llabel
		JLabel locLabel = new JLabel("Input Files Location: ");
		// Location rows follow the same three-column pattern on gbag2, rows 0 to 2 for input,
		// output and Ellavex.
		gbc2.gridx = 0;
		gbc2.gridy = 0;
		gbag2.setConstraints(locLabel, gbc2);
		LocationsPanel.add(locLabel);

		//add box
		gbc2.gridx = 1;
		gbc2.gridy = 0;

		files = new Vector<String>();
		simpleName =holder.m.getSimpleName(holder.myPrefs.getProperty("input.location"));
		if(simpleName != null){
			files.add(simpleName);
		}else{
			files.add("");
		}

		holder.filenames.put(simpleName, holder.myPrefs.getProperty("input.location"));

		JComboBox box6 = new JComboBox(files);
		box6.setName("Input");
		box6.setSelectedItem(files.get(0));
		box6.setPreferredSize(fileDim);
		box6.setEditable(true);
		gbag2.setConstraints(box6, gbc2);
		LocationsPanel.add(box6);
		Locations.add(box6);

		//add browse button
		JButton browsebutton6 = new JButton("Select_Input_Location");
		browsebutton6.setText("Browse");
		gbc2.gridx = 2;
		gbc2.gridy = 0;
		gbag2.setConstraints(browsebutton6, gbc2);
		LocationsPanel.add(browsebutton6);

		//add buitoon listener
		browseButtonListener bblistener6 = new browseButtonListener(true);
		bblistener6.filename = box6;
		browsebutton6.addActionListener(bblistener6);

		//add llabel
		JLabel locLabel2 = new JLabel("Output Files Location: ");
		gbc2.gridx = 0;
		gbc2.gridy = 1;
		gbag2.setConstraints(locLabel2, gbc2);
		LocationsPanel.add(locLabel2);

		//add box
		gbc2.gridx = 1;
		gbc2.gridy = 1;

		files = new Vector<String>();
		simpleName = holder.m.getSimpleName(holder.myPrefs.getProperty("output.location"));
		if(simpleName != null){
			files.add(simpleName);
		}else{
			files.add("");
		}

		holder.filenames.put(simpleName, holder.myPrefs.getProperty("output.location"));

		JComboBox box7 = new JComboBox(files);
		box7.setName("Output");
		box7.setSelectedItem(files.get(0));
		box7.setPreferredSize(fileDim);
		box7.setEditable(true);
		gbag2.setConstraints(box7, gbc2);
		LocationsPanel.add(box7);
		Locations.add(box7);

		//add browse button
		JButton browsebutton7 = new JButton("Select_Output_Location");
		browsebutton7.setText("Browse");
		gbc2.gridx = 2;
		gbc2.gridy = 1;
		gbag2.setConstraints(browsebutton7, gbc2);
		LocationsPanel.add(browsebutton7);

		//add buitoon listener
		browseButtonListener bblistener7 = new browseButtonListener(true);
		bblistener7.filename = box7;
		browsebutton7.addActionListener(bblistener7);

		//add llabel
		JLabel locLabel3 = new JLabel("Ellavex Location: ");
		gbc2.gridx = 0;
		gbc2.gridy = 2;
		gbag2.setConstraints(locLabel3, gbc2);
		LocationsPanel.add(locLabel3);

		//add box
		gbc2.gridx = 1;
		gbc2.gridy = 2;

		files = new Vector<String>();
		simpleName = holder.m.getSimpleName(holder.myPrefs.getProperty("ellavex.location"));
		if(simpleName != null){
			files.add(simpleName);
		}else{
			files.add("");
		}

		holder.filenames.put(simpleName, holder.myPrefs.getProperty("ellavex.location"));

		JComboBox box8 = new JComboBox(files);
		box8.setName("Ellavex");
		box8.setSelectedItem(files.get(0));
		box8.setPreferredSize(fileDim);
		box8.setEditable(true);
		gbag2.setConstraints(box8, gbc2);
		LocationsPanel.add(box8);
		Locations.add(box8);

		//add browse button
		JButton browsebutton8 = new JButton("Select_Ellavex_Location");
		browsebutton8.setText("Browse");
		gbc2.gridx = 2;
		gbc2.gridy = 2;
		gbag2.setConstraints(browsebutton8, gbc2);
		LocationsPanel.add(browsebutton8);

		//add buitoon listener
		browseButtonListener bblistener8 = new browseButtonListener();
		bblistener8.filename = box8;
		browsebutton8.addActionListener(bblistener8);


		LocationsPanel.repaint();

	}




	/**
	 * Creates the window's components and layout; the panels are left empty and given
	 * GridBagLayout, which the constructor relies on when it casts their layouts.
	 */
	private void initComponents() {

		SaveButton = new javax.swing.JButton();
		CancelButton = new javax.swing.JButton();
		jTabbedPane2 = new javax.swing.JTabbedPane();
		jScrollPane2 = new javax.swing.JScrollPane();
		ProcessorsPanel = new javax.swing.JPanel();
		jScrollPane4 = new javax.swing.JScrollPane();
		LocationsPanel = new javax.swing.JPanel();
		jScrollPane3 = new javax.swing.JScrollPane();
		ReferencesPanel = new javax.swing.JPanel();

		// Closing the window only releases this frame; it does not end the application.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Ellavex Preferences");
		addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				formFocusGained(evt);
			}
		});

		SaveButton.setText("Save");
		SaveButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				SaveButtonActionPerformed(evt);
			}
		});

		CancelButton.setText("Cancel");
		CancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				CancelButtonActionPerformed(evt);
			}
		});

		ProcessorsPanel.setLayout(new java.awt.GridBagLayout());
		jScrollPane2.setViewportView(ProcessorsPanel);

		// Tabs are added in the order Processors, Locations, References, which sets their order on
		// screen.
		jTabbedPane2.addTab("Processors", jScrollPane2);

		LocationsPanel.setLayout(new java.awt.GridBagLayout());
		jScrollPane4.setViewportView(LocationsPanel);

		jTabbedPane2.addTab("Locations", jScrollPane4);

		ReferencesPanel.setLayout(new java.awt.GridBagLayout());
		jScrollPane3.setViewportView(ReferencesPanel);

		jTabbedPane2.addTab("References", jScrollPane3);

		// GroupLayout places the tabbed pane above a right-aligned Cancel and Save pair.
		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
			.addContainerGap()
			.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
			.add(0, 404, Short.MAX_VALUE)
			.add(CancelButton)
			.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
			.add(SaveButton))
			.add(jTabbedPane2))
			.addContainerGap())
			);
		layout.setVerticalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
			.add(jTabbedPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
			.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
			.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(SaveButton)
			.add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
			.add(CancelButton)
			.addContainerGap())))
			);

		// Sizes the window to its preferred size before the constructor adds rows, so the scroll
		// panes can show content the packed size does not fit.
		pack();
	}




	private void formFocusGained(java.awt.event.FocusEvent evt) {

	}

	/**
	 * Closes without touching myPrefs or the file; filenames entries added while building remain.
	 */
	private void CancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		this.dispose();
	}

	/**
	 * Validates the processor count, copies every box into myPrefs, updates the holder's current
	 * directories and Ellavex path, rewrites the preferences file, then closes the window.
	 */
	private void SaveButtonActionPerformed(java.awt.event.ActionEvent evt) {
		//try to save
		try{
			//processors
			String tempNum = numProcessors.getText();
			try{
				// Used only as a check; the parsed number is discarded and the original text is
				// stored. "4" is stored as "4", while "four" or " 4" throws and the old value is
				// kept.
				Integer.parseInt(tempNum);
				holder.myPrefs.setProperty("processors", tempNum);
			}catch(Exception e){
				String prefsNumProcessors = holder.myPrefs.getProperty("processors");
				holder.m.mOutShowDialog(tempNum+" is not a number.  Processors must be a number, setting to "+prefsNumProcessors+".", "Parsing Error");
				//reset text box
				numProcessors.setText(prefsNumProcessors);
			}

			//hold button number order
			//0- align button, 1 chimera, 2 classify, 3 taxonomy, 4 lookup

			String baseRef = holder.getFileName(References.get(0));
			holder.myPrefs.setProperty("align.seqs.reference", baseRef);

			baseRef = holder.getFileName(References.get(1));
			holder.myPrefs.setProperty("chimera.reference", baseRef);

			baseRef = holder.getFileName(References.get(2));
			holder.myPrefs.setProperty("classify.seqs.reference", baseRef);

			baseRef = holder.getFileName(References.get(3));
			holder.myPrefs.setProperty("classify.seqs.taxonomy", baseRef);

			baseRef = holder.getFileName(References.get(4));
			holder.myPrefs.setProperty("lookup.reference", baseRef);

			//locations
			//0- input, 1 output, 2 ellavex

			baseRef = holder.getFileName(Locations.get(0));
			holder.myPrefs.setProperty("input.location", baseRef);
			if(baseRef != null){
				// "inputDir" in currentFiles is updated only from a non-null result, so the
				// previous entry stays otherwise.
				holder.currentFiles.put("inputDir", baseRef);
			}
			baseRef = holder.getFileName(Locations.get(1));
			holder.myPrefs.setProperty("output.location", baseRef);
			if(baseRef != null){
				holder.currentFiles.put("outputDir", baseRef);
			}
			baseRef = holder.getFileName(Locations.get(2));
			holder.myPrefs.setProperty("ellavex.location", baseRef);
			// The Ellavex location is also passed to holder.m.setEllavexExePath when non-null.
			if(baseRef != null){ holder.m.setEllavexExePath(baseRef); }

			//resave preferences file
			String userPropertyLocation = holder.m.getEllavexGuiPath() + holder.m.getSlash() + "pref" + holder.m.getSlash() + "userPreferences.txt";
			// This overwrites the whole preferences file with every property in myPrefs, not only
			// the ones edited here. If writing fails, the stream is closed, the exception skips
			// dispose, so the form stays open and the error goes to errorOut.
			try (FileOutputStream out = new FileOutputStream(userPropertyLocation)) {
				holder.myPrefs.store(out, "---No Comment---");
			}

			this.dispose();
		}catch(Exception e){
			// Any failure from reading the boxes, setting properties or writing the file ends
			// here, before dispose, and is reported with the class and method names.
			holder.m.errorOut(e, "PreferencesForm", "SaveButtonActionPerformed");
		}
	}


	/**
	* @param args the command line arguments
	*/
	public static void main(String args[]) {
		// Switches to Nimbus if it is installed; if it is not, the default look and feel stays.
		try {
			for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					javax.swing.UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (ClassNotFoundException ex) {
			// Each look-and-feel failure is logged at SEVERE and start-up goes on with the default
			// look.
			java.util.logging.Logger.getLogger(PreferencesForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			java.util.logging.Logger.getLogger(PreferencesForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			java.util.logging.Logger.getLogger(PreferencesForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		} catch (javax.swing.UnsupportedLookAndFeelException ex) {
			java.util.logging.Logger.getLogger(PreferencesForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		}

		/* Create and display the form */
		java.awt.EventQueue.invokeLater(new Runnable() {
			// Runs on the event dispatch thread, where Swing components are meant to be created.
			public void run() {
				new PreferencesForm().setVisible(true);
			}
		});
	}


}
